/**
 * Holds the menu and dialog layout: pixel positions and sizes, colours, arrow and scroll states,
 * and page numbers. The values assume the 240 by 320 view used in GameConstants. Nothing here is
 * computed from anything else, so related values such as a rule and its shadow must be kept in
 * step by hand.
 */
interface PaletteConstants {
    int CURSOR_COLOR = 65280;
    int CURSOR_Y = 136;
    int ARROW_NONE = 0;
    int ARROW_UP = 1;
    int ARROW_DOWN = 2;
    /**
     * ARROW_ and SCROLL_ use the same 0, 1 and 2 for none, up and down.
     */
    int SCROLL_NONE = 0;
    int SCROLL_UP = 1;
    int SCROLL_DOWN = 2;
    int ARROW_WIDTH = 10;
    int ARROW_HEIGHT = 10;
    int LIST_TOP = 124;
    /**
     * Eight visible rows of 15 starting at LIST_TOP 124 put the bottom of the eighth row at 124 +
     * 8 × 15 = 244.
     */
    int LIST_ROW_HEIGHT = 15;
    int LIST_LEFT = 40;
    int LIST_VISIBLE_ROWS = 8;
    int DIALOG_Y = 130;
    int DIALOG_X = 120;
    int SELECTED_TEXT_COLOR = 5635840;
    int TITLE_BAR_HEIGHT = 32;
    int TITLE_MARGIN = 12;
    /**
     * Every rule is followed by a shadow row directly below it. The header sits at 27 with its
     * shadow at 28, the split band at 137 to 139 with its shadow at 140, and the footer at 216 and
     * 217. Header and footer use the same colour pair.
     */
    int HEADER_LINE_Y = 27;
    int HEADER_LINE_HEIGHT = 1;
    int HEADER_SHADOW_Y = 28;
    int HEADER_SHADOW_HEIGHT = 1;
    int HEADER_LINE_COLOR = 16250866;
    int HEADER_SHADOW_COLOR = 8289404;
    int SPLIT_LINE_Y = 137;
    int SPLIT_LINE_HEIGHT = 3;
    int SPLIT_SHADOW_Y = 140;
    int SPLIT_SHADOW_HEIGHT = 3;
    int SPLIT_LINE_COLOR = 6030340;
    int SPLIT_SHADOW_COLOR = 8127492;
    int INFO_Y = 117;
    int INFO_BORDER = 2;
    int INFO_HEIGHT = 42;
    int INFO_BACKGROUND = 15395562;
    int INFO_X = 120;
    int INFO_WIDTH = 180;
    int LABEL_Y = 126;
    int LABEL_WIDTH = 236;
    int LABEL_X = 60;
    int VALUE_X = 201;
    int ICON_WIDTH = 12;
    int ICON_HEIGHT = 15;
    int BUTTON_WIDTH = 70;
    int BUTTON_BORDER = 2;
    int BUTTON_HEIGHT = 25;
    int BUTTON_Y = 208;
    int BUTTON_COLOR = 8898526;
    int BUTTON_MARGIN = 10;
    int TEXT_CENTER_X = 120;
    int TEXT_Y = 143;
    int TEXT_WIDTH = 118;
    int BOX_X = 60;
    int BOX_PADDING = 4;
    int BOX_WIDTH = 236;
    int BOX_Y = 64;
    int BOX_HEIGHT = 100;
    int PROGRESS_FILL_COLOR = 2918144;
    int PROGRESS_EDGE_COLOR = 194597;
    int ERROR_COLOR = 16711680;
    int FOOTER_LINE_Y = 216;
    int FOOTER_LINE_HEIGHT = 1;
    int FOOTER_SHADOW_Y = 217;
    int FOOTER_SHADOW_HEIGHT = 1;
    int FOOTER_LINE_COLOR = 16250866;
    int FOOTER_SHADOW_COLOR = 8289404;
    int BOTTOM_LINE_Y = 277;
    int BOTTOM_LINE_HEIGHT = 1;
    int BOTTOM_SHADOW_Y = 278;
    int BOTTOM_SHADOW_HEIGHT = 1;
    int SLIDER_Y = 41;
    int SLIDER_HEIGHT = 3;
    int SLIDER_KNOB_WIDTH = 7;
    int SLIDER_KNOB_HEIGHT = 7;
    /**
     * Slider positions increase from left to right: 153, 161, 183, 206.
     */
    int SLIDER_LEFT = 153;
    int SLIDER_START = 161;
    int SLIDER_END = 183;
    int SLIDER_RIGHT = 206;
    int SOFTKEY_Y = 280;
    int PERCENT_MAX = 100;
    int MESSAGE_DURATION = 2000;
    int FADE_DURATION = 400;
    int PAGE_MAIN = 0;
    int PAGE_OPTIONS = 1;
    int PAGE_SOUND = 2;
    int PAGE_CONTROLS = 3;
    int PAGE_HELP = 4;
    int PAGE_ABOUT = 5;
    int PAGE_CONFIRM = 6;
    int FRAME_MARGIN = 10;
    int FRAME_HEADER = 30;
    int TOP_RULE_Y = 32;
    int TOP_RULE_HEIGHT = 1;
    int TOP_RULE_SHADOW_Y = 33;
    int TOP_RULE_SHADOW_HEIGHT = 1;
    int MID_RULE_Y = 216;
    int MID_RULE_HEIGHT = 1;
    int MID_RULE_SHADOW_Y = 217;
    int MID_RULE_SHADOW_HEIGHT = 1;
    int LOW_RULE_Y = 288;
    int LOW_RULE_HEIGHT = 1;
    int LOW_RULE_SHADOW_Y = 289;
    int LOW_RULE_SHADOW_HEIGHT = 1;
    int LOADING_BAR_WIDTH = 50;
    int LOADING_X = 120;
    int LOADING_Y = 160;
}
