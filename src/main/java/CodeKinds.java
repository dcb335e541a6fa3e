// Code kind values.
interface CodeKinds
{
    /**
     * Same names and values as the CmdKinds fields, so a bare int cannot show which set it came
     * from; code reading it must already know the set.
     */
    int kind0     = 0;
    int kind1     = 1;
    int kind2     = 2;
    int kind3       = 3;
    int kind4       = 4;
    int kind5       = 5;
    int kind6     = 6;
    int kind7        = 7;
    int kind8       = 8;
    int kind9    = 9;
    int kind10       = 10;
    int kind11   = 11;
    int kind12 = 12;
    int kind13         = 13;
    int kind14         = 14;
    int kind15      = 15;
    int kind16  = 16;
    int kind17         = 17;
    int kind18       = 18;
    int kind19       = 19;
}
