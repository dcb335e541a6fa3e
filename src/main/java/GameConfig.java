/**
 * Holds build-wide settings as constants: two display strings, many boolean switches, integers and
 * two colours. Every field of an interface is implicitly public, static and final, so any class
 * can read them by name or by implementing the interface. No state or call order is involved.
 */
interface GameConfig {

    /**
     * Each boolean switch is a compile-time constant, so the compiler copies its value into every
     * class that reads it and can drop code guarded by a false one. Changing a value therefore
     * means recompiling those classes as well.
     */
    final boolean FLAG_ON_1 = true;

    final String GAME_TITLE = "Nitro Street Racing";

    /**
     * Holds the same text as GAME_TITLE, but as a separate constant, so editing one leaves the
     * other unchanged.
     */
    final String APP_NAME = "Nitro Street Racing";

    final boolean FLAG_ON_2 = true;

    final int NUMBER_16 = 16;

    final int NUMBER_102 = 102;

    final int NUMBER_12 = 12;

    final boolean FLAG_OFF_1 = false;

    final int NUMBER_3000 = 3000;

    final boolean FLAG_OFF_2 = false;

    final boolean FLAG_OFF_3 = false;

    /**
     * A colour packs alpha, red, green and blue into one int as 0xAARRGGBB. The leading ff makes
     * both colours fully opaque, and because the top bit is set, both are negative as ints.
     */
    final int COLOR_GREEN = 0xff00ff00;

    final int COLOR_BLACK = 0xff000000;

    final boolean FLAG_OFF_4 = false;

    final boolean FLAG_OFF_5 = false;

    final boolean FLAG_ON_3 = true;

    final boolean FLAG_ON_4 = true;

    final boolean FLAG_ON_5 = true;

    final boolean FLAG_ON_6 = true;

    final boolean FLAG_ON_7 = true;

    final boolean FLAG_OFF_6 = false;

    final boolean FLAG_ON_8 = true;

    final boolean FLAG_OFF_7 = false;

    final boolean FLAG_OFF_8 = false;

    final boolean FLAG_ON_9 = true;

    final boolean FLAG_OFF_9 = false;

    final boolean FLAG_OFF_10 = false;

    final boolean FLAG_ON_10 = true;

    final boolean FLAG_ON_11 = true;

    final boolean FLAG_OFF_11 = false;

    final boolean FLAG_ON_12 = true;

    final boolean FLAG_ON_13 = true;

    final boolean FLAG_OFF_12 = false;

    final boolean FLAG_ON_14 = true;

    final int NUMBER_6 = 6;

    final int NUMBER_5 = 5;

    final int NUMBER_1_A = 1;

    final boolean FLAG_ON_15 = true;

    final boolean FLAG_OFF_13 = false;

    final boolean FLAG_ON_16 = true;

    final boolean FLAG_OFF_14 = false;

    final boolean FLAG_ON_17 = true;

    final boolean FLAG_ON_18 = true;

    final boolean FLAG_OFF_15 = false;

    final boolean FLAG_ON_19 = true;

    final boolean FLAG_ON_20 = true;

    final boolean FLAG_OFF_16 = false;

    final boolean FLAG_ON_21 = true;

    final boolean FLAG_ON_22 = true;

    final boolean FLAG_ON_23 = true;

    final boolean FLAG_ON_24 = true;

    final boolean FLAG_ON_25 = true;

    final boolean FLAG_ON_26 = true;

    final boolean FLAG_ON_27 = true;

    final boolean FLAG_ON_28 = true;

    final boolean FLAG_ON_29 = true;

    final boolean FLAG_OFF_17 = false;

    final int NUMBER_1_B = 1;

    final int NUMBER_22 = 22;

    final int NUMBER_820 = 820;

    final int NUMBER_1036 = 1036;

    final int NUMBER_2 = 2;

    final int NUMBER_10 = 10;

    final boolean FLAG_ON_30 = true;

    final boolean FLAG_OFF_18 = false;

    final boolean FLAG_ON_31 = true;

    final boolean FLAG_OFF_19 = false;

    final boolean FLAG_OFF_20 = false;

    final boolean FLAG_ON_32 = true;

    final boolean FLAG_OFF_21 = false;

    final boolean FLAG_ON_33 = true;

    final boolean FLAG_ON_34 = true;

    final boolean FLAG_OFF_22 = false;

    final boolean FLAG_OFF_23 = false;

    final boolean FLAG_ON_35 = true;

    final boolean FLAG_ON_36 = true;

    final boolean FLAG_ON_37 = true;

    final int NUMBER_200 = 200;

    final int NUMBER_4 = 4;

    final boolean FLAG_ON_38 = true;

    final int NUMBER_3 = 3;
}
