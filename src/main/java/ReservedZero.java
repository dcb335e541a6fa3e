/**
 * Holds one constant, zero, equal to 0; no other members.
 */
interface ReservedZero
{
    int zero = 0;
}
