// State values.
interface StepModes
{
    /**
     * stateIdle, stateActive and stateDone are 0, 1 and 2, in order.
     */
    int stateIdle = 0;
    int stateActive = 1;
    int stateDone = 2;
}
