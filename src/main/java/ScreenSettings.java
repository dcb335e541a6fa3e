// Global flags and screen/control defaults.
interface ScreenSettings
{
    int canvasHeight = 240;
    int canvasWidth = 320;

    boolean debugMode     = false;

    boolean soundOn  = false;

    int keyLeft      = -21;
    int keyRight      = -22;

    boolean fullscreen      = false;
    boolean vsync  = false;
    boolean showFps = false;

    boolean useFilter       = true;
    boolean pauseOnFocus    = false;
    boolean muted        = false;

    boolean showHud      = false;

    /**
     * Java platforms must support only US-ASCII, ISO-8859-1 and the UTF-8 and UTF-16 charsets, so
     * looking up this name with Charset.forName may throw UnsupportedCharsetException.
     */
    String charsetName     = "Windows-1252";

    boolean smoothing = true; 

    int timeoutMs     = 12000;
}
