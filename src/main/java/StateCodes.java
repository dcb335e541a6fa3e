/**
 * Declares 23 int constants in six runs, each restarting at 0, so one value names several
 * constants; STATE_2 and STATE_3 share 1, as do STATE_7 and STATE_8.
 */
interface StateCodes {
     
    int STATE_1 = 0;
    int STATE_2 = 1;
    
    int STATE_3 = 1;
    
    int STATE_4 = 2;
    
     
    int STATE_5 = 3;
    
    int STATE_6 = 0;
    
     
    int STATE_7 = 1;
    
    int STATE_8 = 1;
    
     
    int STATE_9 = 0;
    int STATE_10 = 1;
    int STATE_11 = 2;
    
    int STATE_12 = 3;
    
     
    int STATE_13 = 0;
    int STATE_14 = 1;
    
     
    int STATE_15 = 0;
    /**
     * Skips 1 to 5, jumping from 0 straight to 6.
     */
    int STATE_16 = 6;
    
    
    int STATE_17 = 7;
    
    int STATE_18 = 8;
    
    int STATE_19 = 0;
    int STATE_20 = 1;
    int STATE_21 = 2;
    int STATE_22 = 3;
    int STATE_23 = 4;
    
}
