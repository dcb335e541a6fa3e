import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers SpriteSheet hands its frames to, and the buffers they share.
 */
class PixelDraw {
    /**
     * Holds one decoded frame of up to 255x255, the spare row drawPixels swaps rows through, and
     * the up to 7 entries the 4-, 2- and 1-bit formats of decodeFrame write past the frame.
     */
    static int[] scratchBuffer = new int[255 * 255 + 255 + 7];

    // Index into SpriteSheet.charTables of the table layoutText maps bytes through.
    static int charsetIndex = 0;

    /**
     * Draws the region sx, sy, w, h of image with a Sprite transform (TRANS_NONE, TRANS_MIRROR,
     * TRANS_MIRROR_ROT180 or TRANS_ROT180, as SpriteSheet.frameOrder picks them).
     */
    static void blitImage(Graphics g, Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        g.drawRegion(image, sx, sy, w, h, transform, x, y, anchor);
    }

    /**
     * Draws w x h ARGB pixels read from offset with the given scanline length.
     */
    static void blitPixels(Graphics g, int[] pixels, int offset, int scanlength, int x, int y, int w, int h, boolean alpha) {
        g.drawRGB(pixels, offset, scanlength, x, y, w, h, alpha);
    }
}
