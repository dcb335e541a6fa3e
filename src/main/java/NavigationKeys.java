/**
 * Uses the same 0-to-19 numbering as the other key interfaces: digits, star, pound, directions,
 * fire, soft keys and clear.
 */
interface NavigationKeys {
    int NAV_NUM0 = 0;
    int NAV_NUM1 = 1;
    int NAV_NUM2 = 2;
    int NAV_NUM3 = 3;
    int NAV_NUM4 = 4;
    int NAV_NUM5 = 5;
    int NAV_NUM6 = 6;
    int NAV_NUM7 = 7;
    int NAV_NUM8 = 8;
    int NAV_NUM9 = 9;
    int NAV_STAR = 10;
    int NAV_POUND = 11;
    int NAV_UP = 12;
    int NAV_DOWN = 13;
    int NAV_LEFT = 14;
    int NAV_RIGHT = 15;
    int NAV_FIRE = 16;
    int NAV_SOFT_LEFT = 17;
    int NAV_SOFT_RIGHT = 18;
    int NAV_CLEAR = 19;
}
