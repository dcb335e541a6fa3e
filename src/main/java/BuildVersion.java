/**
 * Holds a single build number as a compile-time int constant.
 */
interface BuildVersion {
    int BUILD = 0;
}
