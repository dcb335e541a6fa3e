/**
 * Defines a single empty flag mask, zero, meaning no bits set.
 */
interface ZeroFlag {
    int NO_FLAGS = 0;
}
