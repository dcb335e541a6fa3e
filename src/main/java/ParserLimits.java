/**
 * Declares 224 int constants, LIMIT_1 through LIMIT_224, with no methods or state; every field of
 * an interface is implicitly public, static and final. Each initializer is a constant expression,
 * so javac copies the value into any class that reads it, and an edit here reaches that class only
 * when it is recompiled. Several values repeat under different names, so changing one leaves its
 * twins as they were. Values run from -79644 to 15658496, well inside int range.
 */
interface ParserLimits  {
    
    /**
     * One of five negative values, with -10, -100, -1000 and -79644; all the others are zero or
     * positive.
     */
    int LIMIT_1 = -999;
    int LIMIT_2 = 7;
    int LIMIT_3 = 0;
    int LIMIT_4 = 1;
    int LIMIT_5 = 2;
    int LIMIT_6 = 3;
    int LIMIT_7 = 10;
    int LIMIT_8 = 1024;
    /**
     * Exactly one less than LIMIT_8: 1024 - 1 = 1023.
     */
    int LIMIT_9 = 1023;
    int LIMIT_10 = 6144;
    int LIMIT_11 = 2457;
    /**
     * Holds the same 2457 as LIMIT_11 but is a separate constant, so either can be edited without
     * the other.
     */
    int LIMIT_12 = 2457;
    int LIMIT_13 = 2048;
    int LIMIT_14 = 4096;
    int LIMIT_15 = 2048;
    int LIMIT_16 = 819;
    int LIMIT_17 = 4096;
    int LIMIT_18 = 4096;
    int LIMIT_19 = 5324;
    /**
     * LIMIT_20 to LIMIT_25 count 0 to 5; similar runs from 0 start at LIMIT_48, LIMIT_56,
     * LIMIT_90, LIMIT_136 and LIMIT_142.
     */
    int LIMIT_20 = 0;
    int LIMIT_21 = 1;
    int LIMIT_22 = 2;
    int LIMIT_23 = 3;
    int LIMIT_24 = 4;
    int LIMIT_25 = 5;
    int LIMIT_26 = 3;
    int LIMIT_27 = 10;
    int LIMIT_28 = 5;
    int LIMIT_29 = 13;
    int LIMIT_30 = 1;
    int LIMIT_31 = 2;
    int LIMIT_32 = 8;
    int LIMIT_33 = 16;
    int LIMIT_34 = 32;
    int LIMIT_35 = 64;
    int LIMIT_36 = 128;
    int LIMIT_37 = 11;
    int LIMIT_38 = 4;
    int LIMIT_39 = 200;
    int LIMIT_40 = 800;
    int LIMIT_41 = 150;
    int LIMIT_42 = 700;
    int LIMIT_43 = 0;
    int LIMIT_44 = 22;
    int LIMIT_45 = 170;
    int LIMIT_46 = 8;
    int LIMIT_47 = 4;
    int LIMIT_48 = 0;
    int LIMIT_49 = 1;
    int LIMIT_50 = 2;
    int LIMIT_51 = 3;
    int LIMIT_52 = 91;
    int LIMIT_53 = 91022;
    int LIMIT_54 = 1100;
    int LIMIT_55 = 24576;
    int LIMIT_56 = 0;
    int LIMIT_57 = 1;
    int LIMIT_58 = 2;
    int LIMIT_59 = 3;
    int LIMIT_60 = 4;
    int LIMIT_61 = 5;
    int LIMIT_62 = 6;
    /**
     * Repeats 6, the value of LIMIT_62, so the run from LIMIT_56 ends on a duplicate instead of
     * reaching 7.
     */
    int LIMIT_63 = 6;
    int LIMIT_64 = 24;
    int LIMIT_65 = 42;
    int LIMIT_66 = 4096;
    int LIMIT_67 = 10;
    int LIMIT_68 = 7;
    int LIMIT_69 = 8;
    int LIMIT_70 = 9;
    int LIMIT_71 = 4;
    int LIMIT_72 = 3;
    int LIMIT_73 = 3;
    int LIMIT_74 = 2;
    int LIMIT_75 = 2;
    int LIMIT_76 = 1;
    int LIMIT_77 = 0;
    int LIMIT_78 = 4096;
    int LIMIT_79 = 819;
    int LIMIT_80 = 409;
    int LIMIT_81 = 819;
    int LIMIT_82 = 2047;
    int LIMIT_83 = 819;
    int LIMIT_84 = 73955;
    int LIMIT_85 = 51200;
    int LIMIT_86 = 120;
    int LIMIT_87 = 200;
    int LIMIT_88 = 100;
    int LIMIT_89 = 100;
    int LIMIT_90 = 0;
    int LIMIT_91 = 1;
    int LIMIT_92 = 2;
    int LIMIT_93 = 3;
    int LIMIT_94 = 4;
    int LIMIT_95 = 5;
    int LIMIT_96 = 6;
    int LIMIT_97 = 7;
    int LIMIT_98 = 8;
    int LIMIT_99 = 9;
    int LIMIT_100 = 10;
    int LIMIT_101 = 12288;
    int LIMIT_102 = 10752;
    int LIMIT_103 = 6144;
    int LIMIT_104 = 2048;
    int LIMIT_105 = 600;
    int LIMIT_106 = 1000;
    int LIMIT_107 = 10240;
    int LIMIT_108 = 5120;
    int LIMIT_109 = 1638;
    /**
     * The negative of 79644, which LIMIT_117, LIMIT_155 and LIMIT_212 hold; keeping these four
     * exact negatives of each other takes editing all of them together.
     */
    int LIMIT_110 = -79644;
    int LIMIT_111 = 11377;
    int LIMIT_112 = 500;
    int LIMIT_113 = 2048;
    int LIMIT_114 = 4096;
    int LIMIT_115 = 136533;
    int LIMIT_116 = 56888;
    int LIMIT_117 = 79644;
    int LIMIT_118 = 0;
    int LIMIT_119 = 1;
    int LIMIT_120 = 2;
    int LIMIT_121 = 1;
    int LIMIT_122 = 2;
    int LIMIT_123 = 4;
    int LIMIT_124 = 9;
    int LIMIT_125 = 10;
    int LIMIT_126 = 11;
    int LIMIT_127 = 12;
    int LIMIT_128 = 20;
    int LIMIT_129 = 6;
    int LIMIT_130 = 2;
    int LIMIT_131 = 10;
    int LIMIT_132 = 19;
    int LIMIT_133 = 18;
    int LIMIT_134 = 0;
    int LIMIT_135 = 12;
    int LIMIT_136 = 0;
    int LIMIT_137 = 1;
    int LIMIT_138 = 2;
    int LIMIT_139 = 3;
    int LIMIT_140 = 4;
    int LIMIT_141 = 5;
    int LIMIT_142 = 0;
    int LIMIT_143 = 1;
    int LIMIT_144 = 2;
    int LIMIT_145 = 3;
    int LIMIT_146 = 4;
    int LIMIT_147 = 5;
    int LIMIT_148 = 1;
    int LIMIT_149 = 2;
    int LIMIT_150 = 3;
    int LIMIT_151 = 4;
    int LIMIT_152 = 5;
    /**
     * Shares 227555 with LIMIT_183.
     */
    int LIMIT_153 = 227555;
    int LIMIT_154 = 22755;
    int LIMIT_155 = 79644;
    int LIMIT_156 = 220;
    int LIMIT_157 = 30;
    int LIMIT_158 = 500;
    int LIMIT_159 = 8192;
    int LIMIT_160 = 12288;
    int LIMIT_161 = 9830;
    int LIMIT_162 = 6963;
    int LIMIT_163 = 4096;
    int LIMIT_164 = 400;
    int LIMIT_165 = 300;
    int LIMIT_166 = 500;
    int LIMIT_167 = 200;
    int LIMIT_168 = 50;
    int LIMIT_169 = 50;
    int LIMIT_170 = 128;
    int LIMIT_171 = 200;
    int LIMIT_172 = 1228;
    int LIMIT_173 = -10;
    int LIMIT_174 = 150;
    int LIMIT_175 = 200;
    int LIMIT_176 = 20;
    int LIMIT_177 = 1;
    int LIMIT_178 = 1228;
    int LIMIT_179 = 819;
    int LIMIT_180 = 409;
    int LIMIT_181 = 1638;
    int LIMIT_182 = 34133;
    int LIMIT_183 = 227555;
    int LIMIT_184 = -100;
    int LIMIT_185 = 1200;
    int LIMIT_186 = 4;
    int LIMIT_187 = 25;
    int LIMIT_188 = 75;
    int LIMIT_189 = 100;
    int LIMIT_190 = 500;
    int LIMIT_191 = 18432;
    int LIMIT_192 = 4096;
    int LIMIT_193 = -1000;
    int LIMIT_194 = 3276;
    int LIMIT_195 = 1228;
    int LIMIT_196 = 5;
    int LIMIT_197 = 409;
    int LIMIT_198 = 2048;
    int LIMIT_199 = 8;
    int LIMIT_200 = 20;
    int LIMIT_201 = 614;
    int LIMIT_202 = 1638;
    int LIMIT_203 = 4915;
    int LIMIT_204 = 50;
    int LIMIT_205 = 30;
    int LIMIT_206 = 30;
    int LIMIT_207 = 2048;
    int LIMIT_208 = 5120;
    int LIMIT_209 = 1;
    int LIMIT_210 = 6;
    int LIMIT_211 = 170666;
    int LIMIT_212 = 79644;
    int LIMIT_213 = 34133;
    int LIMIT_214 = 3413;
    int LIMIT_215 = 0;
    int LIMIT_216 = 5;
    int LIMIT_217 = 30720;
    int LIMIT_218 = 20;
    int LIMIT_219 = 5;
    /**
     * LIMIT_220 to LIMIT_223 are the four largest values; the top one, 15658496, is far below the
     * int maximum of 2147483647.
     */
    int LIMIT_220 = 15597568;
    int LIMIT_221 = 15636736;
    int LIMIT_222 = 15658496;
    int LIMIT_223 = 11202048;
    /**
     * The last constant; 56576 is much smaller than the four values before it.
     */
    int LIMIT_224 = 56576;
    
}
