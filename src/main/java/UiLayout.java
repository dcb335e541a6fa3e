/**
 * Holds layout numbers for frames, scroll areas, soft keys, knobs, dials, gauges, meters and
 * badges, along with a set of window flag bits and their default combination. All values are
 * compile-time ints and none is derived from another.
 */
interface UiLayout {
    /**
     * The inner edges sit inside the outer ones: the left edge 56 has its inner edge at 57, and
     * the top 180 has its inner top at 207, 27 below.
     */
    int FRAME_LEFT = 56;
    int FRAME_LEFT_INNER = 57;
    int FRAME_TOP = 180;
    int FRAME_BOTTOM = 302;
    int FRAME_INNER_TOP = 207;
    int FRAME_INNER_BOTTOM = 273;
    int FRAME_CORNER = 18;
    int FRAME_COLOR = 9575936;
    int BLOCK_SMALL = 256;
    int BLOCK_MEDIUM = 768;
    int BLOCK_LARGE = 2048;
    int BLOCK_HUGE = 2304;
    int SHADOW_OFFSET = 6;
    int SCROLL_AREA_TOP = 68;
    int SCROLL_STEP = 28;
    int SCROLL_MARGIN = 4;
    int SCROLL_AREA_BOTTOM = 306;
    int SCREEN_BOTTOM = 318;
    /**
     * Each FLAG_ is one bit, so flags combine with | and are tested with &.
     */
    int FLAG_HAS_TITLE = 1;
    int FLAG_HAS_BACK = 2;
    int FLAG_HAS_OK = 4;
    int FLAG_SCROLLABLE = 8;
    int FLAG_WRAP = 16;
    int FLAG_CENTERED = 32;
    int FLAG_ANIMATED = 64;
    int FLAG_MODAL = 128;
    int FLAG_SHOW_ICONS = 512;
    int FLAG_SHOW_VALUES = 1024;
    int FLAG_SHOW_ARROWS = 2048;
    int FLAG_SHOW_CURSOR = 4096;
    int FLAG_SHOW_FRAME = 8192;
    int FLAG_SHOW_SHADOW = 16384;
    int FLAG_FADE_IN = 32768;
    int FLAG_FADE_OUT = 65536;
    int FLAG_SOUND = 131072;
    int FLAG_VIBRATE = 262144;
    int FLAG_TIMED = 524288;
    int FLAG_CLOSE_ON_KEY = 1048576;
    /**
     * DEFAULT_FLAGS is the sum of SCROLLABLE, WRAP, CENTERED, ANIMATED, MODAL, SHOW_CURSOR,
     * SHOW_FRAME, SHOW_SHADOW, FADE_IN and FADE_OUT: 8 + 16 + 32 + 64 + 128 + 4096 + 8192 + 16384
     * + 32768 + 65536 = 127224. Adding or removing a default means editing this sum by hand.
     */
    int DEFAULT_FLAGS = 127224;
    int SOFTKEY_LEFT = 1;
    int SOFTKEY_RIGHT = 2;
    int SOFTKEY_CENTER = 4;
    int SOFTKEY_MARGIN = 3;
    int SOFTKEY_BAR_HEIGHT = 21;
    int SOFTKEY_BAR_WIDTH = 240;
    int SOFTKEY_COLOR = 16722014;
    boolean SOFTKEY_SWAPPED = false;
    int ARROW_SPACING = 2;
    int ARROW_STEP = 3;
    int KNOB_STYLE = 1;
    int KNOB_WIDTH = 69;
    int KNOB_HEIGHT = 69;
    /**
     * Each half-size is the full size halved and truncated: 69 / 2 = 34 for the knob, and 75 / 2 =
     * 37 for the dial.
     */
    int KNOB_HALF_WIDTH = 34;
    int KNOB_HALF_HEIGHT = 34;
    int KNOB_BORDER = 3;
    int KNOB_PADDING = 4;
    int DIAL_WIDTH = 75;
    int DIAL_HEIGHT = 75;
    int DIAL_HALF_WIDTH = 37;
    int DIAL_HALF_HEIGHT = 37;
    int DIAL_MODE_OFF = 0;
    int DIAL_MODE_ON = 1;
    int GAUGE_MIN = 0;
    int GAUGE_MAX = 50;
    int GAUGE_TEXT_COLOR = 16777215;
    int GAUGE_HIGH_COLOR = 16271440;
    int GAUGE_LOW_COLOR = 4223224;
    int GAUGE_STEP = 819;
    int METER_GAP = 3;
    int METER_SEGMENTS = 5;
    int METER_BORDER = 3;
    int METER_SEGMENT_WIDTH = 6;
    int METER_SEGMENT_HEIGHT = 8;
    int METER_HEIGHT = 10;
    int METER_ON_COLOR = 2420057;
    int METER_WARN_COLOR = 16727373;
    int METER_X = 120;
    int HINT_DURATION = 3000;
    int BADGE_X = 222;
    int BADGE_Y = 36;
    int BADGE_WIDTH = 81;
    int BADGE_BORDER = 4;
    int BADGE_TEXT_WIDTH = 81;
    int BADGE_HEIGHT = 36;
    int TICK_INTERVAL = 500;
    int IDLE_TIMEOUT = 30000;
    int SECOND_MS = 1000;
    int DEMO_DELAY = 10000;
    int BLINK_INTERVAL = 500;
    int NOTICE_X = 120;
    int NOTICE_Y = 111;
    int NOTICE_WIDTH = 136;
    int NOTICE_HEIGHT = 54;
    int NOTICE_TEXT_Y = 111;
    int NOTICE_LINE_HEIGHT = 21;
    int CARET_WIDTH = 7;
    int CARET_HEIGHT = 10;
    int CARET_OFFSET = -6;
}
