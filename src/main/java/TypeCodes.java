/**
 * Pairs eight string tags, "/1" through "/8", each with a run of int indices that starts at 0 and
 * has no gaps. The runs overlap in value, so FOUR_3 and SIX_3 both equal 3 and an index alone does
 * not tell which run it came from. Unlike the interfaces, these fields are package-private static
 * finals, and since each initializer is a constant the values are inlined into callers at compile
 * time.
 */
class TypeCodes {
    
    /**
     * As a compile-time constant this string is interned, so it is the same object as any equal
     * literal in the program.
     */
    static final String TAG_ONE = "/1";
    
    /**
     * ONE_0 through ONE_9 give ten indices, so the last index is one less than the count.
     */
    static final int ONE_0 = 0;
    static final int ONE_1 = 1;
    static final int ONE_2 = 2;
    static final int ONE_3 = 3;
    static final int ONE_4 = 4;
    static final int ONE_5 = 5;
    static final int ONE_6 = 6;
    static final int ONE_7 = 7;
    static final int ONE_8 = 8;
    static final int ONE_9 = 9;
    
    static final String TAG_TWO = "/2";
    
    /**
     * Four indices, TWO_0 to TWO_3.
     */
    static final int TWO_0 = 0;
    static final int TWO_1 = 1;
    static final int TWO_2 = 2;
    static final int TWO_3 = 3;
    
    static final String TAG_THREE = "/3";
    
    /**
     * Seven indices, 0 to 6.
     */
    static final int THREE_0 = 0;
    static final int THREE_1 = 1;
    static final int THREE_2 = 2;
    static final int THREE_3 = 3;
    static final int THREE_4 = 4;
    static final int THREE_5 = 5;
    static final int THREE_6 = 6;
    
    static final String TAG_FOUR = "/4";
    
    /**
     * Eighteen indices, FOUR_0 to FOUR_17, each name suffix equal to its value.
     */
    static final int FOUR_0 = 0;
    static final int FOUR_1 = 1;
    static final int FOUR_2 = 2;
    static final int FOUR_3 = 3;
    static final int FOUR_4 = 4;
    static final int FOUR_5 = 5;
    static final int FOUR_6 = 6;
    static final int FOUR_7 = 7;
    static final int FOUR_8 = 8;
    static final int FOUR_9 = 9;
    static final int FOUR_10 = 10;
    static final int FOUR_11 = 11;
    static final int FOUR_12 = 12;
    static final int FOUR_13 = 13;
    static final int FOUR_14 = 14;
    static final int FOUR_15 = 15;
    static final int FOUR_16 = 16;
    static final int FOUR_17 = 17;
    
    static final String TAG_FIVE = "/5";
    
    /**
     * Six indices, 0 to 5.
     */
    static final int FIVE_0 = 0;
    static final int FIVE_1 = 1;
    static final int FIVE_2 = 2;
    static final int FIVE_3 = 3;
    static final int FIVE_4 = 4;
    static final int FIVE_5 = 5;
    
    static final String TAG_SIX = "/6";
    
    /**
     * The longest run: 38 indices, SIX_0 to SIX_37, with no value skipped.
     */
    static final int SIX_0 = 0;
    static final int SIX_1 = 1;
    static final int SIX_2 = 2;
    static final int SIX_3 = 3;
    static final int SIX_4 = 4;
    static final int SIX_5 = 5;
    static final int SIX_6 = 6;
    static final int SIX_7 = 7;
    static final int SIX_8 = 8;
    static final int SIX_9 = 9;
    static final int SIX_10 = 10;
    static final int SIX_11 = 11;
    static final int SIX_12 = 12;
    static final int SIX_13 = 13;
    static final int SIX_14 = 14;
    static final int SIX_15 = 15;
    static final int SIX_16 = 16;
    static final int SIX_17 = 17;
    static final int SIX_18 = 18;
    static final int SIX_19 = 19;
    static final int SIX_20 = 20;
    static final int SIX_21 = 21;
    static final int SIX_22 = 22;
    static final int SIX_23 = 23;
    static final int SIX_24 = 24;
    static final int SIX_25 = 25;
    static final int SIX_26 = 26;
    static final int SIX_27 = 27;
    static final int SIX_28 = 28;
    static final int SIX_29 = 29;
    static final int SIX_30 = 30;
    static final int SIX_31 = 31;
    static final int SIX_32 = 32;
    static final int SIX_33 = 33;
    static final int SIX_34 = 34;
    static final int SIX_35 = 35;
    static final int SIX_36 = 36;
    static final int SIX_37 = 37;
    
    static final String TAG_SEVEN = "/7";
    
    /**
     * Thirteen indices, 0 to 12.
     */
    static final int SEVEN_0 = 0;
    static final int SEVEN_1 = 1;
    static final int SEVEN_2 = 2;
    static final int SEVEN_3 = 3;
    static final int SEVEN_4 = 4;
    static final int SEVEN_5 = 5;
    static final int SEVEN_6 = 6;
    static final int SEVEN_7 = 7;
    static final int SEVEN_8 = 8;
    static final int SEVEN_9 = 9;
    static final int SEVEN_10 = 10;
    static final int SEVEN_11 = 11;
    static final int SEVEN_12 = 12;
    
    static final String TAG_EIGHT = "/8";
    
    /**
     * The last run, nine indices from EIGHT_0 to EIGHT_8.
     */
    static final int EIGHT_0 = 0;
    static final int EIGHT_1 = 1;
    static final int EIGHT_2 = 2;
    static final int EIGHT_3 = 3;
    static final int EIGHT_4 = 4;
    static final int EIGHT_5 = 5;
    static final int EIGHT_6 = 6;
    static final int EIGHT_7 = 7;
    static final int EIGHT_8 = 8;
}
