/**
 * Numbers twenty key slots from 0 to 19. Each digit key takes its own value, followed by star,
 * pound, the four directions, fire, the two soft keys and clear.
 */
interface ArrowKeys {
    int DPAD_NUM0 = 0;
    int DPAD_NUM1 = 1;
    int DPAD_NUM2 = 2;
    int DPAD_NUM3 = 3;
    int DPAD_NUM4 = 4;
    int DPAD_NUM5 = 5;
    int DPAD_NUM6 = 6;
    int DPAD_NUM7 = 7;
    int DPAD_NUM8 = 8;
    int DPAD_NUM9 = 9;
    int DPAD_STAR = 10;
    int DPAD_POUND = 11;
    int DPAD_UP = 12;
    int DPAD_DOWN = 13;
    int DPAD_LEFT = 14;
    int DPAD_RIGHT = 15;
    int DPAD_FIRE = 16;
    int DPAD_SOFT_LEFT = 17;
    int DPAD_SOFT_RIGHT = 18;
    int DPAD_CLEAR = 19;
}
