import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The bitmap font of the game's sprite sheet: capitals 7x11, small letters 6x8 three pixels
 * down, other glyphs 5x11; spacing 1, line gap 3, line height 11, space 4. Run between the
 * canvas's paints, which lay out text in the same static arrays.
 */
public class TextTest {
    static final int WHITE = 0xFFFFFF, YELLOW = 0xFFFF00;

    static Object sheet() throws Exception {
        return Emulator.get(Emulator.get("GloftNTSR", "gameCanvas"), "sheet");
    }

    static int get(String field) throws Exception {
        return (Integer) Emulator.get("SpriteSheet", field);
    }

    @Test
    public void layoutWidthsNewlinesAndPaletteSwitch() throws Exception {
        Emulator.midlet();
        Emulator.serially(() -> {
            Object sheet = sheet();
            Emulator.callOn(sheet, "layoutText", "Ab c".getBytes(), 0, 4);
            assertEquals(7 + 1 + 6 + 1 + 4 + 6, get("textWidth"));
            assertEquals(11, get("textHeight"));
            assertEquals(3, get("charCount"));

            Emulator.callOn(sheet, "layoutText", "Ab\nc".getBytes(), 0, 4);
            assertEquals(7 + 1 + 6, get("textWidth"));
            assertEquals(3 + 11 + 11, get("textHeight"));
            assertEquals(0, ((int[]) Emulator.get("SpriteSheet", "charX"))[2]);
            assertEquals(14, ((int[]) Emulator.get("SpriteSheet", "charY"))[2]);

            // the palette digit after 12 is no glyph
            Emulator.callOn(sheet, "layoutText", "\f1A".getBytes(), 0, 3);
            assertEquals(7, get("textWidth"));
            assertEquals(1, get("charCount"));
            return null;
        });
    }

    /** The box of the image's pixels of the colour (0xRRGGBB): left, top, right, bottom, exclusive. */
    static int[] box(Image image, int colour) {
        int w = image.getWidth();
        int[] rgb = ImageTest.pixels(image);
        int[] box = {w, image.getHeight(), 0, 0};
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) == colour) {
                box[0] = Math.min(box[0], i % w);
                box[1] = Math.min(box[1], i / w);
                box[2] = Math.max(box[2], i % w + 1);
                box[3] = Math.max(box[3], i / w + 1);
            }
        }
        return box;
    }

    static Image black() {
        Image image = Image.createImage(100, 100);
        image.getGraphics().fillRect(0, 0, 100, 100);
        return image;
    }

    @Test
    public void drawTextAnchorsAndPaletteSwitch() throws Exception {
        Emulator.midlet();
        Emulator.serially(() -> {
            Object sheet = sheet();
            int[] anchors = {Graphics.TOP | Graphics.LEFT, Graphics.BOTTOM | Graphics.RIGHT,
                Graphics.VCENTER | Graphics.HCENTER};
            int[][] boxes = {{50, 50, 57, 61}, {43, 39, 50, 50}, {47, 45, 54, 56}};
            for (int i = 0; i < anchors.length; i++) {
                Image image = black();
                Emulator.callOn(sheet, "drawText", image.getGraphics(), "A".getBytes(), 50, 50, anchors[i]);
                assertArrayEquals("anchor " + anchors[i], boxes[i], box(image, WHITE));
            }

            // "A" in palette 1, whose glyphs are yellow; the palette stays switched
            Image image = black();
            try {
                Emulator.callOn(sheet, "drawText", image.getGraphics(), "b\f1A".getBytes(), 50, 50, 0);
                assertEquals(1, Emulator.callOn(sheet, "getCurrentPalette"));
            } finally {
                Emulator.callOn(sheet, "setCurrentPalette", 0);
            }
            assertArrayEquals(new int[] {50, 53, 56, 61}, box(image, WHITE));
            assertArrayEquals(new int[] {57, 50, 64, 61}, box(image, YELLOW));

            // a 101st glyph has no place in the layout and is not drawn
            byte[] glyphs = new byte[101];
            java.util.Arrays.fill(glyphs, (byte) 'A');
            Emulator.callOn(sheet, "drawText", black().getGraphics(), glyphs, 0, 0, 0);
            return null;
        });
    }

    @Test
    public void multilineTextCentresEachLine() throws Exception {
        Emulator.midlet();
        Emulator.serially(() -> {
            Image image = black();
            // "A" 7 wide and "AA" 15 wide, each centred on x 50; the block of 11 + 3 + 11 middled on y 50
            Emulator.callOn(sheet(), "drawMultilineText", image.getGraphics(), "A\nAA".getBytes(), 50, 50,
                    Graphics.HCENTER | Graphics.VCENTER);
            int[] rgb = new int[100];
            image.getRGB(rgb, 0, 100, 0, 40, 100, 1);
            assertEquals(0, rgb[46] & 0xFFFFFF);
            assertEquals(WHITE, rgb[47] & 0xFFFFFF);
            assertEquals(WHITE, rgb[53] & 0xFFFFFF);
            assertEquals(0, rgb[54] & 0xFFFFFF);
            image.getRGB(rgb, 0, 100, 0, 54, 100, 1);
            assertEquals(0, rgb[42] & 0xFFFFFF);
            assertEquals(WHITE, rgb[43] & 0xFFFFFF);
            assertEquals(WHITE, rgb[57] & 0xFFFFFF);
            assertEquals(0, rgb[58] & 0xFFFFFF);
            assertArrayEquals(new int[] {43, 38, 58, 63}, box(image, WHITE));
            // the range is reset for later calls
            assertEquals(-1, Emulator.get("SpriteSheet", "lineStart"));
            return null;
        });
    }
}
