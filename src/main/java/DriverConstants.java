// Driver constants; the span values are consecutive offsets built from table sizes.
interface DriverConstants
{
    /**
     * The char literal '!' converts to the byte value 33.
     */
    byte marker = '!';
    String driverName = "Driver";
    int idle = 0;
    int running = 1;
    /**
     * Counts pair offsets with sizes: each of countC, countE and so on up to countY is the
     * previous offset plus the size after it, e.g. countQ 9 + countR 2 = countS 11, and countY 19
     * + countZ 4 = 23.
     */
    int countA         = 1;
    int countB         = 1;
    int countC         = 2;
    int countD         = 1;
    int countE         = 3;
    int countF         = 1;
    int countG         = 4;
    int countH         = 1;
    int countI         = 5;
    int countJ         = 1;
    int countK         = 6;
    int countL         = 1;
    int countM         = 7;
    int countN         = 1;
    int countO         = 8;
    int countP         = 1;
    int countQ         = 9;
    int countR         = 2;
    int countS         = 11;
    int countT         = 2;
    int countU         = 13;
    int countV         = 2;
    int countW         = 15;
    int countX         = 4;
    int countY         = 19;
    int countZ         = 4;

    /**
     * spanA is 23, continuing the count chain as a literal, so changing any count above means
     * updating later offsets and this value by hand.
     */
    int spanA         = 23;
    /**
     * Sizes read from GameTables are not compile-time constants; they are computed when this
     * interface is initialized and cannot serve as case labels.
     */
    int spanB         = GameTables.entryTable.length;
    int spanC              = spanA + spanB;
    int spanD        = GameTables.entryTable.length;
    int spanE              = spanC + spanD;
    int spanF  = GameTables.entryTable.length;
    int spanG         = spanE + spanF;
    int spanH    = GameTables.entryTable.length;
    int spanI             = spanG + spanH;
    int spanJ          = GameTables.groupTable.length * 4;
    int spanK             = spanI + spanJ;
    /**
     * spanL is ten times spanJ; spanC through spanQ each add the size just before them, so spanQ
     * marks the end of the whole run.
     */
    int spanL           = GameTables.groupTable.length * 4 * 10;
    int spanM             = spanK + spanL;
    int spanN  = 1;
    int spanO              = spanM + spanN;
    int spanP          = 1;
    int spanQ                = spanO + spanP;
}
