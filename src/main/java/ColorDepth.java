/**
 * Holds a single colour-depth setting, 3, as a compile-time int.
 */
interface ColorDepth {
    int DEPTH = 3;
}
