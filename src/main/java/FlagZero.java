/**
 * Declares one int constant, zero, with value 0, inherited by implementing classes.
 */
interface FlagZero
{
    int zero = 0;
}
