// Record kind values.
interface RecordCodes
{
    /**
     * kindMinus1 is the only negative value and lies outside the 0-based run below, so it never
     * equals a valid array index.
     */
    int kindMinus1       = -1;
    /**
     * kind0 through kind71 form a gapless run of 72 values, so a table with one entry per kind
     * needs length 72.
     */
    int kind0       = 0;
    int kind1       = 1;
    int kind2       = 2;
    int kind3        = 3;
    int kind4      = 4;
    int kind5      = 5;
    int kind6         = 6;
    int kind7       = 7;
    int kind8    = 8;
    int kind9      = 9;
    int kind10       = 10;
    int kind11     = 11;
    int kind12       = 12;
    int kind13       = 13;
    int kind14   = 14;
    int kind15  = 15;
    int kind16      = 16;
    int kind17     = 17;
    int kind18         = 18;
    int kind19      = 19;
    int kind20       = 20;
    int kind21      = 21;
    int kind22      = 22;
    int kind23     = 23;
    int kind24         = 24;
    int kind25          = 25;
    int kind26        = 26;
    int kind27     = 27;
    int kind28         = 28;
    int kind29            = 29;
    int kind30      = 30;
    int kind31       = 31;
    int kind32       = 32;
    int kind33        = 33;
    int kind34    = 34;
    int kind35    = 35;
    int kind36           = 36;
    int kind37             = 37;
    int kind38      = 38;
    int kind39      = 39;
    int kind40       = 40;
    int kind41      = 41;
    int kind42           = 42;
    int kind43                = 43;
    int kind44         = 44;
    int kind45         = 45;
    int kind46         = 46;
    int kind47      = 47;
    int kind48       = 48;
    int kind49      = 49;
    int kind50            = 50;
    int kind51        = 51;
    int kind52             = 52;
    int kind53       = 53;
    int kind54        = 54;
    int kind55         = 55;
    int kind56         = 56;
    int kind57         = 57;
    int kind58      = 58;
    int kind59      = 59;
    int kind60             = 60;
    int kind61               = 61;
    int kind62        = 62;
    int kind63        = 63;
    int kind64          = 64;
    int kind65         = 65;
    int kind66          = 66;
    int kind67        = 67;
    int kind68        = 68;
    int kind69         = 69;
    int kind70           = 70;
    int kind71       = 71;

    /**
     * 222 and 777 lie far past 71, so a 72-entry table indexed by kind has no slot for them.
     */
    int kind222   = 222;
    int kind777   = 777;

    /**
     * These repeat 0 and 1, equal to kind0 and kind1, so one switch cannot list both kind0 and
     * kind0b: duplicate case labels do not compile.
     */
    int kind0b      = 0;
    int kind1b      = 1;

    /**
     * Like the b pair, kind0c and kind1c equal kind0 and kind1, and also kind0b and kind1b.
     */
    int kind0c      = 0;
    int kind1c   = 1;
}
