/**
 * Collects the game's shared tunables as implicit public static final fields, read by name or by
 * implementing the interface. Almost all are compile-time constants that javac inlines into the
 * classes using them, so changing one means recompiling those classes. STR_NAMES_END is the
 * exception: it is computed from GameCanvas.names when this interface is first initialized. The
 * groups cover layout for a 240 by 320 view, fixed-point scales, bit flags, sequential state and
 * screen ids, image, string and sound indexes, durations and colours.
 */
interface GameConstants {
    int SPLASH_TIME = 5000;
    int LOGO_OFFSET = 69;
    int TURN_RATE = 13516;
    int FONT_HEIGHT = 21;
    /**
     * HALF_WIDTH and HALF_HEIGHT are VIEW_WIDTH 240 and VIEW_HEIGHT 320 halved, and match CENTER_X
     * and CENTER_Y. None of these is computed from another, so a new view size needs every one of
     * them edited by hand.
     */
    int HALF_WIDTH = 120;
    int HALF_HEIGHT = 160;
    int MENU_TOP = 60;
    int MENU_BOTTOM = 220;
    int MENU_LEFT = 80;
    int MENU_RIGHT = 240;
    int ORIGIN_X = 0;
    int ORIGIN_Y = 0;
    int BORDER_SIZE = 0;
    int VIEW_X = 0;
    int VIEW_Y = 0;
    int VIEW_WIDTH = 240;
    int VIEW_HEIGHT = 320;
    int CLIP_TOP = 0;
    int CLIP_BOTTOM = 320;
    int CLIP_LEFT = 0;
    int CLIP_RIGHT = 240;
    int CENTER_X = 120;
    int CENTER_Y = 160;
    int STATUS_BAR_HEIGHT = 26;
    int STATUS_BAR_SPACING = 27;
    int LONG_TIMEOUT = 10000;
    int TITLE_WIDTH = 174;
    /**
     * TITLE_HALF_WIDTH is TITLE_WIDTH halved: 174 / 2 = 87.
     */
    int TITLE_HALF_WIDTH = 87;
    int TITLE_HEIGHT = 22;
    /**
     * The three alignment flags fill the low ALIGN_BITS (3) bits, and ALIGN_MASK 248 keeps bits 3
     * to 7. For a value of 12, 12 & 248 gives 8 and 12 & 7 gives 4, which is ALIGN_CENTER.
     */
    int ALIGN_LEFT = 1;
    int ALIGN_RIGHT = 2;
    int ALIGN_CENTER = 4;
    int ALIGN_MASK = 248;
    int ALIGN_BITS = 3;
    /**
     * FP_TENTH is 8192 / 10 truncated. It belongs to the same 8192 scale as SPEED_1_0, FP_HALF and
     * FP_EIGHTH, not to the 2048 scale of FIXED_ONE.
     */
    int FP_TENTH = 819;
    int TRACK_SEGMENTS = 192;
    int ROW_HEIGHT = 20;
    int ROW_SPACING = 10;
    int STAGE_INTRO = 0;
    int STAGE_READY = 1;
    int STAGE_RACE = 2;
    int STAGE_PAUSE = 3;
    int STAGE_FINISH = 4;
    int STAGE_RESULTS = 5;
    int STAGE_EXIT = 6;
    /**
     * FIXED_SHIFT and FIXED_ONE agree, since 1 << 11 = 2048. Shifting left by 11 therefore equals
     * multiplying by FIXED_ONE: 3 << 11 = 6144.
     */
    int FIXED_SHIFT = 11;
    int FIXED_ONE = 2048;
    int MAX_ITEMS = 15;
    int ITEM_SIZE = 12;
    int LAP_COUNT = 3;
    int SECONDS_PER_MINUTE = 60;
    int GRID_SIZE = 8;
    int PANEL_MARGIN = 18;
    int PANEL_PADDING = 6;
    int PANEL_WIDTH = 100;
    int PANEL_HEIGHT = 100;
    int PANEL_ICON_SIZE = 70;
    int PANEL_X = 80;
    int PANEL_Y = 80;
    /**
     * Each pickup kind is a separate bit from 1 to 16, so several can be ORed into one int and
     * tested with &.
     */
    int PICKUP_COIN = 1;
    int PICKUP_FUEL = 2;
    int PICKUP_NITRO = 4;
    int PICKUP_REPAIR = 8;
    int PICKUP_TIME = 16;
    /**
     * Each *_KMH speed equals km/h times 8192 / 3.6, truncated: 20 gives 45511.1, stored as 45511,
     * and 15 gives 34133. SPEED_LIMIT_KMH, by contrast, is a plain km/h value.
     */
    int SPEED_20_KMH = 45511;
    int SPEED_50_KMH = 113777;
    int SPEED_LIMIT_KMH = 80;
    int SPEED_15_KMH = 34133;
    int WHEEL_COUNT = 4;
    int WHEEL_FRAMES = 4;
    int ENGINE_FRAMES = 5;
    int SMOKE_FRAMES = 6;
    int SPARK_LIFETIME = 16;
    int SMOKE_LIFETIME = 16;
    /**
     * Each SPEED_x_y equals x.y times 8192. For example, 2.5 × 8192 = 20480, the same value as
     * MAX_SPEED.
     */
    int SPEED_1_0 = 8192;
    int SPEED_1_5 = 12288;
    int SPEED_2_0 = 16384;
    int SPEED_2_5 = 20480;
    int SPEED_3_0 = 24576;
    int SPEED_3_5 = 28672;
    int SPEED_4_0 = 32768;
    int SPEED_4_5 = 36864;
    /**
     * Each STATE_ flag is one bit from 1 to 64, so several states can be held together in one int.
     */
    int STATE_ACTIVE = 1;
    int STATE_VISIBLE = 2;
    int STATE_MOVING = 4;
    int STATE_COLLIDED = 8;
    int STATE_BOOSTED = 16;
    int STATE_FINISHED = 32;
    int STATE_REMOVED = 64;
    int TILE_SIZE = 16;
    int TILE_DOUBLE_SIZE = 32;
    int TILE_MASK = 15;
    int TURN_NONE = 0;
    int TURN_LEFT = 1;
    int TURN_RIGHT = 2;
    int ROAD_STRAIGHT = 0;
    int ROAD_CURVE = 1;
    int ROAD_HILL = 2;
    int ROAD_TUNNEL = 3;
    /**
     * ROAD_DEFAULT shares the value 2 with ROAD_HILL.
     */
    int ROAD_DEFAULT = 2;
    int INPUT_NONE = 0;
    int INPUT_ACCEL = 1;
    int INPUT_BRAKE = 2;
    int INPUT_TURBO = 4;
    int CAR_IDLE = 0;
    int CAR_DRIVING = 2;
    int CAR_CRASHING = 3;
    int CAR_RESPAWN = 4;
    int OBJ_BARREL = 1;
    int OBJ_CONE = 2;
    int OBJ_SIGN = 3;
    int OBJ_TREE = 4;
    int OBJ_ROCK = 5;
    int OBJ_LAMP = 6;
    int OBJ_FENCE = 7;
    int OBJ_HOUSE = 8;
    int OBJ_BRIDGE = 9;
    int OBJ_RAMP = 10;
    /**
     * OBJ_BONUS and OBJ_NITRO reuse the values 8 and 9 of OBJ_HOUSE and OBJ_BRIDGE. A comparison
     * on the object code cannot tell either pair apart, and one switch cannot list both members of
     * a pair as cases. OBJ_LAST, 11, is one past OBJ_RAMP.
     */
    int OBJ_BONUS = 8;
    int OBJ_NITRO = 9;
    int OBJ_LAST = 11;
    int OUTLINE_COLOR = 0;
    int TEXT_COLOR = 16777215;
    int BACKGROUND_COLOR = 0;
    int MENU_VISIBLE_ITEMS = 5;
    int MENU_X = 120;
    int MENU_Y = 170;
    int BLINK_TIME = 500;
    int MESSAGE_TIME = 2000;
    int START_DELAY = 1500;
    int FINISH_DELAY = 4000;
    int RESULT_DELAY = 3500;
    int FLASH_TIME = 300;
    int COUNTDOWN_STEP = 1500;
    int COUNTDOWN_TOTAL = 3834;
    int HINT_DELAY = 500;
    int FP_HALF = 4096;
    int FP_EIGHTH = 1024;
    int STEER_STEP = 1024;
    int IMG_FONT = 0;
    int IMG_LOGO = 1;
    int IMG_SPLASH = 2;
    int IMG_MENU = 3;
    /**
     * IMG_MENU_BG aliases IMG_MENU. IMG_COUNT, 29, is one past IMG_FRAME, so an array of IMG_COUNT
     * slots covers image indexes 0 to 28.
     */
    int IMG_MENU_BG = 3;
    int IMG_ARROWS = 4;
    int IMG_HUD = 5;
    int IMG_SPEEDO = 6;
    int IMG_NEEDLE = 7;
    int IMG_MAP = 8;
    int IMG_CARS = 9;
    int IMG_PLAYER = 10;
    int IMG_WHEELS = 11;
    int IMG_ROAD = 12;
    int IMG_SKY = 13;
    int IMG_HILLS = 14;
    int IMG_TREES = 15;
    int IMG_SIGNS = 16;
    int IMG_BUILDINGS = 17;
    int IMG_SMOKE = 18;
    int IMG_SPARKS = 19;
    int IMG_NITRO = 20;
    int IMG_LIGHTS = 21;
    int IMG_ICONS = 22;
    int IMG_DIGITS = 23;
    int IMG_FLAGS = 24;
    int IMG_POPUPS = 25;
    int IMG_BUTTONS = 26;
    int IMG_CURSOR = 27;
    int IMG_FRAME = 28;
    int IMG_COUNT = 29;
    int SCREEN_LOGO = 0;
    int SCREEN_SPLASH = 1;
    int SCREEN_TITLE = 2;
    int SCREEN_MAIN_MENU = 3;
    int SCREEN_OPTIONS = 4;
    int SCREEN_HELP = 5;
    int SCREEN_ABOUT = 6;
    int SCREEN_CAR_SELECT = 7;
    int SCREEN_TRACK_SELECT = 8;
    int SCREEN_LOADING = 9;
    int SCREEN_RACE = 10;
    int SCREEN_PAUSE = 11;
    int SCREEN_RESULTS = 12;
    int SCREEN_EXIT = 13;
    int STR_PLAY = 7;
    int STR_OPTIONS = 8;
    int STR_HELP = 9;
    int STR_ABOUT = 10;
    int STR_EXIT = 11;
    int STR_SOUND = 12;
    int STR_VIBRATION = 13;
    int STR_ON = 14;
    int STR_OFF = 15;
    int STR_YES = 16;
    int STR_NO = 17;
    int STR_BACK = 18;
    int STR_SELECT = 19;
    int STR_CONTINUE = 20;
    int STR_PAUSED = 21;
    int STR_HELP_TEXT = 33;
    /**
     * String entries from index 38 onward hold the GameCanvas.names entries, and the end index
     * that follows adds that array's length. Because of this it is not a compile-time constant and
     * cannot be a switch case label. With four names the range would be 38 to 41 and the end 42.
     */
    int STR_NAMES_FIRST = 38;
    // primeiro indice depois da lista de nomes do GameCanvas
    int STR_NAMES_END = STR_NAMES_FIRST + GameCanvas.names.length;
    int SOUND_MENU = 0;
    int SOUND_SELECT = 1;
    int SOUND_ENGINE = 2;
    /**
     * SOUND_ENGINE_LOOP aliases SOUND_ENGINE. SOUND_COUNT, 5, is one past SOUND_WIN.
     */
    int SOUND_ENGINE_LOOP = 2;
    int SOUND_CRASH = 3;
    int SOUND_WIN = 4;
    int SOUND_COUNT = 5;
    int VIBRATE_SHORT = 1;
    int VIBRATE_LONG = 2;
    /**
     * FP_THREE_QUARTERS is 8192 × 3 / 4 = 6144, on the same scale as FP_HALF.
     */
    int FP_THREE_QUARTERS = 6144;
    int OPPONENT_COUNT = 6;
    int AI_IDLE = 0;
    int AI_FOLLOW = 1;
    int AI_OVERTAKE = 2;
    int AI_BLOCK = 3;
    int AI_AVOID = 4;
    int AI_RECOVER = 5;
    int LANE_COUNT = 4;
    int LANE_WIDTH = 8;
    int GEAR_NEUTRAL = 0;
    int GEAR_FIRST = 1;
    int GEAR_SECOND = 2;
    int GEAR_THIRD = 3;
    int GEAR_FOURTH = 4;
    int GEAR_FIFTH = 5;
    int GEAR_SIXTH = 6;
    int GEAR_TOP = 7;
    int COUNTDOWN_SECONDS = 3;
    int FRAME_RATE = 60;
    int MAX_TRAFFIC = 6;
    /**
     * The grip levels are fractions of 8192, truncated: 1638 ≈ 0.2, 2457 ≈ 0.3 and 2867 ≈ 0.35.
     */
    int GRIP_LOW = 1638;
    int GRIP_MEDIUM = 2457;
    int GRIP_HIGH = 2867;
    int LAPS_SHORT = 2;
    int LAPS_NORMAL = 3;
    int LAPS_LONG = 4;
    int ZOOM_DEFAULT = 8192;
    int ZOOM_STEPS = 2;
    int CAMERA_HEIGHT = 2048;
    int CAMERA_DISTANCE = 2048;
    int HORIZON_X = 0;
    int HORIZON_OFFSET = 0;
    int HORIZON_HEIGHT = 24;
    int HORIZON_Y = 180;
    int DRAW_DISTANCE = 10240;
    int ROAD_LENGTH = 523;
    int ROAD_WIDTH = 128;
    int ROAD_SEGMENT_COUNT = 290;
    int ROAD_START = 0;
    int WORLD_SCALE = 8192;
    int ANGLE_STEPS = 720;
    int START_X = 0;
    int START_Y = 0;
    int START_Z = 0;
    int HUD_Y = 219;
    int HUD_MARGIN = 7;
    int SPEEDO_X = 150;
    int SPEEDO_RADIUS = 50;
    int TRAIL_LENGTH = 500;
    int TRAIL_FADE = 256;
    /**
     * On the 8192 scale, MAX_SPEED is 2.5 and MIN_SPEED is 1.25. CRUISE_SPEED sits exactly midway
     * between them: (10240 + 20480) / 2 = 15360.
     */
    int MAX_SPEED = 20480;
    int MIN_SPEED = 10240;
    int CRUISE_SPEED = 15360;
    int BOOST_FRAMES = 20;
    int BOOST_LEVELS = 4;
    int TRACK_TOTAL_LENGTH = 1260;
    int EVENT_START = 0;
    int EVENT_LAP = 1;
    int EVENT_OVERTAKE = 2;
    int EVENT_CRASH = 3;
    int EVENT_BOOST = 4;
    int EVENT_JUMP = 5;
    int EVENT_DRIFT = 6;
    int EVENT_CHECKPOINT = 7;
    int EVENT_FINAL_LAP = 8;
    int EVENT_FINISH = 9;
    int EVENT_RECORD = 10;
    int EVENT_TIMEOUT = 11;
    int TROPHY_NONE = 0;
    int TROPHY_FIRST_WIN = 1;
    int TROPHY_FIRST_LAP = 2;
    int TROPHY_NO_CRASH = 4;
    int TROPHY_PERFECT_START = 8;
    int TROPHY_DRIFT = 16;
    int TROPHY_JUMP = 32;
    int TROPHY_OVERTAKE = 64;
    int TROPHY_BOOST = 128;
    int TROPHY_ALL_CARS = 256;
    int TROPHY_ALL_TRACKS = 512;
    int TROPHY_RECORD = 1024;
    int TROPHY_HARD = 2048;
    int TROPHY_CHAMPION = 4096;
    int TROPHY_SPEED = 8192;
    int TROPHY_DISTANCE = 16384;
    int TROPHY_COINS = 32768;
    int TROPHY_SECRET = 65536;
    int TROPHY_BONUS = 131072;
    /**
     * The trophy flags are single bits from 1 up to 131072. TROPHY_COMPLETE is 1 << 31, the sign
     * bit, so any mask that includes it is negative. Test it with (mask & TROPHY_COMPLETE) != 0,
     * not with a > 0 comparison.
     */
    int TROPHY_COMPLETE = -2147483648;
    int TROPHY_POPUP_LINES = 2;
    int BONUS_TIME_SHORT = 4000;
    int BONUS_TIME_MEDIUM = 5000;
    int BONUS_TIME_LONG = 6000;
    int BONUS_TIME_MAX = 10000;
    int SKID_TIME = 300;
    int SKID_PARTICLES = 6;
    int SKID_MIN = 819;
    int SKID_MAX = 1638;
    int SKID_CHANCE = 50;
    int CRASH_TIME = 4000;
    int CRASH_RECOVER_TIME = 2000;
    int RESPAWN_FRAMES = 15;
    int TURBO_TIME = 4000;
    int TURBO_COOLDOWN = 2000;
    int CAMERA_BEHIND = 0;
    int CAMERA_NEAR = 1;
    int CAMERA_FAR = 2;
    int CAMERA_TOP = 3;
    int SHAKE_NONE = 0;
    int SHAKE_AMOUNT = 819;
    int POINTS_PER_WIN = 3000;
    int POINTS_MAX = 50000;
    int JUMP_SPEED = 10240;
    int JUMP_GRAVITY = 3276;
    int DIFFICULTY_EASY = 0;
    int DIFFICULTY_NORMAL = 1;
    int DIFFICULTY_HARD = 2;
    int DIFFICULTY_EXPERT = 3;
    int MAP_X = 158;
    int MAP_Y = 230;
    int MAP_SIZE = 196;
    int COLOR_SKY_BLUE = 7048371;
    int COLOR_DARK_GREY = 2105376;
    int COLOR_ORANGE = 16750689;
    int COLOR_YELLOW = 16772961;
    int COLOR_GOLD = 16691750;
    int COLOR_DARK_ORANGE = 16677961;
    int COLOR_AMBER = 16560708;
    int BAR_LEFT = 0;
    int BAR_TOP = 87;
    int BAR_LABEL_Y = 87;
    int BAR_BOTTOM = 145;
    int BAR_WIDTH = 240;
    int BAR_HEIGHT = 26;
    int BAR_PADDING = 5;
    int BAR_SPACING = 6;
    int BAR_ROW_HEIGHT = 27;
    int BAR_SCROLL_SPEED = 56888;
    int OPTION_SOUND = 0;
    int OPTION_VIBRATION = 1;
    int OPTION_LANGUAGE = 2;
    int OPTION_CONTROLS = 3;
    int OPTION_CAMERA = 4;
    int OPTION_UNITS = 5;
    int OPTION_DIFFICULTY = 6;
    int OPTION_LAPS = 7;
    int OPTION_RESET = 8;
    int OPTION_CREDITS = 9;
    int OPTION_BACK = 10;
    /**
     * OPTION_COUNT, 11, is one past OPTION_BACK.
     */
    int OPTION_COUNT = 11;
    /**
     * HIGHLIGHT_COLOR repeats COLOR_ORANGE, LABEL_COLOR repeats COLOR_AMBER, and DANGER_COLOR and
     * WARNING_COLOR share one value. Editing one of these does not change its twin.
     */
    int HIGHLIGHT_COLOR = 16750689;
    int HIGHLIGHT_BORDER = 5;
    int COLOR_WHITE = 16777215;
    int LABEL_COLOR = 16560708;
    int COLOR_GREEN = 2263091;
    int DANGER_COLOR = 16267312;
    int WARNING_COLOR = 16267312;
    int SCALE_X_MIN = 8192;
    int SCALE_Y_MIN = 8192;
    int SCALE_X_MAX = 16384;
    int SCALE_Y_MAX = 16384;
    /**
     * Placing points fall from 10 for first place through 7, 5 and 3 to 2 for fifth.
     */
    int POINTS_FIRST = 10;
    int POINTS_SECOND = 7;
    int POINTS_THIRD = 5;
    int POINTS_FOURTH = 3;
    int POINTS_FIFTH = 2;
    int POPUP_X = 0;
    int POPUP_Y = 16;
    int POPUP_BOTTOM = 223;
    int POPUP_HEIGHT = 96;
    int POPUP_WIDTH = 240;
    int POPUP_TITLE_HEIGHT = 26;
    int POPUP_SPEED = 2048;
    int POPUP_SCALE = 8192;
    int MAX_SCORE = 99999999;
    int HIGHSCORE_COUNT = 10;
    int SCORE_STEP = 1;
    int REWARD_WIN = 500;
    int REWARD_PODIUM = 400;
    int REWARD_LAP = 50;
    int REWARD_RECORD = 300;
    /**
     * BOOST_MULTIPLIER is 1.5 on the 8192 scale, the same value as SPEED_1_5.
     */
    int BOOST_MULTIPLIER = 12288;
    int TICKER_SPEED = 20;
    int TICKER_PAUSE = 2000;
    int TANK_SMALL = 100;
    int TANK_MEDIUM = 150;
    int TANK_LARGE = 200;
    int TANK_REFILL = 30;
    int CHAR_WIDTH = 16;
    int LINE_SPACING = 3;
    int TAB_SIZE = 8;
    int MAX_NAME_LENGTH = 11;
    /**
     * Because DEBUG is a false compile-time constant, javac drops code inside if (DEBUG) blocks
     * from the compiled class.
     */
    boolean DEBUG = false;
}
