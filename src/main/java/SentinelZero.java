/**
 * One int constant named zero, value 0, and nothing else.
 */
interface SentinelZero
{
    int zero = 0;
}
