/**
 * Gives the same 0-to-19 key numbering as ArrowKeys and ControlKeys, so a key value from any of
 * them means the same slot.
 */
interface FunctionKeys {
    int FN_NUM0 = 0;
    int FN_NUM1 = 1;
    int FN_NUM2 = 2;
    int FN_NUM3 = 3;
    int FN_NUM4 = 4;
    int FN_NUM5 = 5;
    int FN_NUM6 = 6;
    int FN_NUM7 = 7;
    int FN_NUM8 = 8;
    int FN_NUM9 = 9;
    int FN_STAR = 10;
    int FN_POUND = 11;
    int FN_UP = 12;
    int FN_DOWN = 13;
    int FN_LEFT = 14;
    int FN_RIGHT = 15;
    int FN_FIRE = 16;
    int FN_SOFT_LEFT = 17;
    int FN_SOFT_RIGHT = 18;
    int FN_CLEAR = 19;
}
