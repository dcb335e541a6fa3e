// Screen geometry, layout and color constants.
interface ScreenLayout
{
    // Screen dimensions.
    int panelHeight      = 120;
    /**
     * Only titleX and centerOffsetX read GameTables; every other field here is a literal
     * compile-time constant and can serve as a switch case label.
     */
    int panelTop         = 0;
    /**
     * Equals ScreenSettings.canvasWidth; titleX and centerOffsetX are derived from it, so changing
     * it moves both, and centerOffsetX starts from half of it, 160.
     */
    int screenWidth      = 320;
    int hudTop           = 92;
    int hudHeight        = 80;
    /**
     * One less than panelHeight (120), so it is the highest value in a 0-based range of 120.
     */
    int bottomLimit      = 119;
    int midY = 51;

    // Border/padding
    int borderSmall      = 5;
    int borderLarge      = 10;

    int menuItem0             = 0;
    int menuItem1             = 1;
    int menuItem2             = 2;
    int menuItem3             = 3;
    int menuItem4             = 4;
    int menuItem5             = 5;
    int menuItem6             = 6;

    int menuSpacing      = 10;
    int menuOriginX      = 0;
    int menuOffsetY      = 5;

    /**
     * Both masks are 0x3000 (12288), which has only bits 12 and 13 set, so masking with either
     * gives the same result.
     */
    int maskHigh         = 0x3000;
    int maskLow          = 0x3000;

    int slot0            = 0;
    int slot1            = 1;
    int slot2            = 2;
    int slot3            = 3;
    int slot4            = 4;
    int slot5            = 5;
    int slot6            = 6;
    int slot7            = 7;

    int face0            = 0;
    int face1            = 1;
    int face2            = 2;
    int face3            = 3;
    int corner0          = 0;
    int corner1          = 1;
    int corner2          = 2;
    int corner3          = 3;

    int gapSize          = 20;

    /**
     * The three are ordered: highlightMin 0x6e (110) < highlightLimit 0x7d (125) < highlightMax
     * 0xa5 (165).
     */
    int highlightLimit   = 0x7d;
    int highlightMax     = 0xa5;
    int highlightMin     = 0x6e;

    int modeNone         = 0;
    int modeFirst        = 1;
    int modeSecond       = 2;
    int modeThird        = 3;

    int toneNone         = 0;
    /**
     * toneHigh and toneTop are both 100; toneLow 33 and toneMid 66 are roughly a third and two
     * thirds of it.
     */
    int toneHigh         = 100;
    int toneLow          = 33;
    int toneMid          = 66;
    int toneTop          = 100;

    int pageIndex0       = 0;
    int pageIndex1       = 1;
    int pageIndex2       = 2;
    int pageIndex3       = 3;
    int pageIndex4       = 4;
    int pageIndex5       = 5;
    int pageIndex6       = 6;
    int pageIndex7       = 7;

    int sideLeft         = 0;
    int sideRight        = 1;
    int sideCenter       = 2;

    int zeroValue = 0;

    /**
     * colorA to colorC are six-digit hex values, so each fits in 24 bits with the top byte 0.
     */
    int colorA      = 0x9C825D;
    int colorB     = 0xF2D600;
    int colorC  = 0xF17017;

    int rowHeight           = 92;
    int rowHeight2   = 97;
    int rowGap    = 20;
    int rowTop              = 120;
    int labelHeight = 29;
    int lineHeight     = 26;
    int textSize    = 24;

    int barWidth            = 230;
    int boxWidth       = 200;

    // Centers the title entries, 26 pixels each, on the screen width.
    int titleX              = (screenWidth - GameTables.titleText.length * 26) >> 1;
    int marginTop        = 10;
    int marginLeft         = 47;

    int footerY           = 120;
    int footerHeight           = 134;
    int inset            = 10;
    int insetY               = 47;
    int rowSize   = 40;
    int contentWidth     = 108;
    int cellSize       = 26;

    int centerY     = 140;
    int centerX   = 140;

    int padding       = 10;
    int paddingTop      = 47;
    int capHeight      = 60;
    int ticks       = 15;
    int tickHeight      = 17;
    int tickWidth       = 16;
    int maxChannel  = 0xff;
    int panelWide       = 260;
    int iconSize       = 45;
    int panelNarrow           = 230;
    /**
     * Integer division truncates, so a dialogWidth of 201 gives 160 - 100 = 60, the same as a
     * width of 200.
     */
    int centerOffsetX    = screenWidth / 2 - GameTables.dialogWidth / 2;
    int titleRow     = 13;
    int titleWidth       = 227;
    int titlePad  = 10;
    int titleGap = 47;
    int titleBox         = 160;

    /**
     * -1 never equals a 0-based array index, so it cannot be mistaken for a valid slot.
     */
    int noIndex          = -1;
    int hudZero         = 0;
    int hudOne         = 1;

    int stateA0           = 0;
    int stateA1           = 1;
    int stateA2           = 2;
    int stateB            = 120;
    int stateC            = 71;
    int stateD            = 120;
    int stateE            = 31;
    int stateF            = 148;

    /**
     * pageSize and pageSize2 are both 4096, which is 2 to the 12th power.
     */
    int pageSize         = 4096;
    int pageSize2         = 4096;

    int frameDelay = 50;
    int frameStep  = 2;

    /**
     * colorD, colorE and colorG to colorJ are also six-digit values; colorF2 (0xaa, 170) fits in
     * one byte, under maxChannel (0xff, 255).
     */
    int colorD   = 0x484848;
    int colorE    = 0xff6114;
    int colorF2    = 0xaa;
    int colorG   = 0xf7bc43;
    int colorH      = 0x3c3c47;
    int colorI      = 0x302a30;
    int colorJ      = 0x1b1b25;
}
