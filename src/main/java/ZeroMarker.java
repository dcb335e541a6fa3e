/**
 * Defines only the constant zero, fixed at 0 as a static final int.
 */
interface ZeroMarker
{
    int zero = 0;
}
