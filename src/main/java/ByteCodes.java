/**
 * Declares 24 byte constants. BYTE_1 to BYTE_21 hold 0 to 20, each one below its name suffix.
 */
interface ByteCodes {
    
    byte BYTE_1 = 0;
    byte BYTE_2 = 1;
    byte BYTE_3 = 2;
    byte BYTE_4 = 3;
    byte BYTE_5 = 4;
    byte BYTE_6 = 5;
    byte BYTE_7 = 6;
    byte BYTE_8 = 7;
    byte BYTE_9 = 8;
    byte BYTE_10 = 9;
    byte BYTE_11 = 10;
    byte BYTE_12 = 11;
    byte BYTE_13 = 12;
    byte BYTE_14 = 13;
    byte BYTE_15 = 14;
    
    byte BYTE_16 = 15;
    byte BYTE_17 = 16;
    byte BYTE_18 = 17;
    byte BYTE_19 = 18;
    byte BYTE_20 = 19;
    byte BYTE_21 = 20;
    /**
     * Values repeat from here: BYTE_22 and BYTE_24 equal BYTE_17 (16), and BYTE_23 equals BYTE_18
     * (17).
     */
    byte BYTE_22 = 16;
    byte BYTE_23 = 17;
    byte BYTE_24 = 16;
    
}
