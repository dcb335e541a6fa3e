/**
 * Defines nine boolean constants, all false, and two int constants, which are inlined into callers
 * at compile time.
 */
interface FeatureFlags {
    boolean FLAG_1 = false;
    boolean FLAG_2 = false;
    boolean FLAG_3 = false;
    boolean FLAG_4 = false;
    boolean FLAG_5 = false;
    int LEVEL = 17;
    boolean FLAG_6 = false;
    boolean FLAG_7 = false;
    boolean FLAG_8 = false;
    int THRESHOLD = 50;
    boolean FLAG_9 = false;
}
