/**
 * Names the two switch states, off as 0 and on as 1.
 */
interface StateFlags {
    int STATE_OFF = 0;
    int STATE_ON = 1;
}
