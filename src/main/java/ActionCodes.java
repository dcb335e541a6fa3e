/**
 * Numbers the player actions from none (0) through cheat (14). ACTION_COUNT, 15, is one past the
 * last code, so it can size an array indexed by action.
 */
interface ActionCodes {
    int ACTION_NONE = 0;
    int ACTION_UP = 1;
    int ACTION_DOWN = 2;
    int ACTION_LEFT = 3;
    int ACTION_RIGHT = 4;
    int ACTION_FIRE = 5;
    int ACTION_ACCEL = 6;
    int ACTION_BRAKE = 7;
    int ACTION_BOOST = 8;
    int ACTION_PAUSE = 9;
    int ACTION_MENU = 10;
    int ACTION_SELECT = 11;
    int ACTION_BACK = 12;
    int ACTION_SKIP = 13;
    int ACTION_CHEAT = 14;
    int ACTION_COUNT = 15;
}
