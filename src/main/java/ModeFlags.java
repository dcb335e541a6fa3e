/**
 * Numbers seven run modes in sequence, from none (0) through quit (6).
 */
interface ModeFlags {
    int MODE_NONE = 0;
    int MODE_INIT = 1;
    int MODE_LOAD = 2;
    int MODE_RUN = 3;
    int MODE_PAUSE = 4;
    int MODE_RESUME = 5;
    int MODE_QUIT = 6;
}
