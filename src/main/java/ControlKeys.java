/**
 * Numbers twenty key slots from 0 to 19, in the same order and with the same values as ArrowKeys:
 * digits, star, pound, directions, fire, soft keys, clear.
 */
interface ControlKeys {
    int CTRL_NUM0 = 0;
    int CTRL_NUM1 = 1;
    int CTRL_NUM2 = 2;
    int CTRL_NUM3 = 3;
    int CTRL_NUM4 = 4;
    int CTRL_NUM5 = 5;
    int CTRL_NUM6 = 6;
    int CTRL_NUM7 = 7;
    int CTRL_NUM8 = 8;
    int CTRL_NUM9 = 9;
    int CTRL_STAR = 10;
    int CTRL_POUND = 11;
    int CTRL_UP = 12;
    int CTRL_DOWN = 13;
    int CTRL_LEFT = 14;
    int CTRL_RIGHT = 15;
    int CTRL_FIRE = 16;
    int CTRL_SOFT_LEFT = 17;
    int CTRL_SOFT_RIGHT = 18;
    int CTRL_CLEAR = 19;
}
