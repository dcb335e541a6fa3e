/*
 * Exercises SpriteSheet through Emulator on sheets SheetData builds from frame sizes, palettes, a
 * pixel-format code and raw bytes. Most tests run inside Emulator.serially, since decoded frames
 * land in a buffer the canvas's paints also use. Decoding is checked in palette indices and in
 * colours; drawing is checked by reading pixels back from small images after drawImage, drawTile
 * and drawParts. The rest checks bounds, remap and base-sheet images, scaling, and the static
 * toGrayscale.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SpriteSheet on sheets the tests build: pixel formats, palettes, images, flips, tiles and their
 * bounds, scaling and grey scale. Run between the canvas's paints, which share the decode buffer.
 */
public class SpriteSheetTest {
    /**
     * ARGB colours; T is index 0 of the one palette in RGB, wholly transparent.
     */
    static final int T = 0, R = 0xFFFF0000, G = 0xFF00FF00, B = 0xFF0000FF, Y = 0xFFFFFF00;
    static final int[][] RGB = {{T, R, G, B}};

    @BeforeClass
    public static void start() throws Exception {
        Emulator.midlet();
    }

    static Object call(Object sheet, String method, Object... args) throws Exception {
        return Emulator.callOn(sheet, method, args);
    }

    /**
     * Keeps the low 8 bits of each value, so bytes above 127 such as 0xB2 need no cast.
     */
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /** Decodes frame 0, a 4x2 frame in the given format, in colours and in palette indices. */
    static void assertDecodes(int format, byte[] data, int[]... indices) throws Exception {
        // Only the first indices array is used; a 4x2 frame gives the 8 pixels checked.
        assertDecodes(SheetData.simple(new int[] {4, 2}, RGB, format, data), RGB[0], indices[0]);
    }

    static void assertDecodes(byte[] sheetData, int[] palette, int[] indices) throws Exception {
        Emulator.serially(() -> {
            Object sheet = SheetData.load(sheetData);
            // both return the shared decode buffer
            int[] raw = ((int[]) call(sheet, "decodeFrameRaw", 0, 0)).clone();
            int[] colors = (int[]) call(sheet, "decodeFrame", 0, 0);
            for (int i = 0; i < 8; i++) {
                assertEquals("raw " + i, indices[i], raw[i]);
                assertEquals("colour " + i, palette[indices[i]], colors[i]);
            }
            // Every palette these tests decode has an entry whose alpha is below 0xFF.
            assertEquals(true, Emulator.get(sheet, "hasAlpha"));
            return null;
        });
    }

    @Test
    public void pixelFormats() throws Exception {
        int[] pattern = {0, 1, 2, 3, 3, 2, 1, 0};
        assertDecodes(0x5602, bytes(0, 1, 2, 3, 3, 2, 1, 0), pattern);
        // Two indices per byte, high nibble first: 0x01 gives 0, 1 and 0x23 gives 2, 3.
        assertDecodes(0x1600, bytes(0x01, 0x23, 0x32, 0x10), pattern);
        // Four per byte, high bits first: 0x1B is 00 01 10 11, so 0, 1, 2, 3; 0xE4 reverses it.
        assertDecodes(0x0400, bytes(0x1B, 0xE4), pattern);
        // One bit per pixel, high bit first: 0xB2 is 1011 0010.
        assertDecodes(0x0200, bytes(0xB2), new int[] {1, 0, 1, 1, 0, 0, 1, 0});
        // RLE: a byte over 127 repeats the next byte's colour; one up to 127 is one pixel
        assertDecodes(0x27F1, bytes(0x83, 2, 1, 0x84, 3), new int[] {2, 2, 2, 1, 3, 3, 3, 3});
        // bit-packed, 4 colours: the low 2 bits are the colour, the rest one less than the count
        assertDecodes(0x64F0, bytes(0x0D, 0x02, 0x04, 0x03), new int[] {1, 1, 1, 1, 2, 0, 0, 3});
        // ARGB1555 palettes: 5-bit channels widened, the top bit opaque
        int[] p1555 = {0x0000, 0xFFFF, 0x7C00, 0x801F};
        byte[] data = SheetData.build(new int[] {4, 2}, new int[] {0, 0, 0, 0}, new int[] {1, 0},
                new int[] {0, 1, 0, 0, 0}, new int[] {1, 0}, 0x5515, new int[][] {p1555}, 0x5602,
                bytes(0, 1, 2, 3, 3, 2, 1, 0));
        // 0xFFFF widens 31 per channel to 0xF8 with alpha; 0x7C00 is red 0xF8 with the top bit
        // clear, so alpha 0; 0x801F is opaque blue.
        assertDecodes(data, new int[] {0, 0xFFF8F8F8, 0x00F80000, 0xFF0000F8}, pattern);
    }

    /** R G / B Y, 2x2, in two palettes; the second swaps red and blue. */
    static Object square() throws Exception {
        // Palette 0 maps bytes 1, 2, 3, 0 to R, G, B, Y.
        return SheetData.load(SheetData.simple(new int[] {2, 2}, new int[][] {{Y, R, G, B}, {Y, B, G, R}}, 0x5602,
                bytes(1, 2, 3, 0)));
    }

    /** A 200x170 frame of index 0, then R G / B Y as frame 1, whose pixels start past 32767 bytes. */
    static Object farSquare() throws Exception {
        // 200 * 170 = 34000 bytes precede frame 1, more than 32767.
        return SheetData.load(SheetData.simple(new int[] {200, 170, 2, 2}, new int[][] {{Y, R, G, B}}, 0x5602,
                new byte[200 * 170], bytes(1, 2, 3, 0)));
    }

    /**
     * Draws frame 0 at (1, 1) in the given orientation and reads back that 2x2 block.
     */
    static int[] drawn(Object sheet, int orientation) throws Exception {
        Image image = Image.createImage(4, 4);
        call(sheet, "drawImage", image.getGraphics(), 0, 1, 1, orientation);
        int[] rgb = new int[4];
        image.getRGB(rgb, 0, 2, 1, 1, 2, 2);
        return rgb;
    }

    @Test
    public void framesDrawWithFlipsDecodedOrBuiltIntoImages() throws Exception {
        // Orientation 1 swaps the columns, 2 the rows, 3 both.
        int[][] flips = {{R, G, B, Y}, {G, R, Y, B}, {B, Y, R, G}, {Y, B, G, R}};
        Emulator.serially(() -> {
            Object sheet = square();
            for (int o = 0; o < 4; o++) {
                assertArrayEquals("decoded " + o, flips[o], drawn(sheet, o));
            }
            call(sheet, "buildImages", 0, 0, -1, -1);
            // Images for both palettes, so the same four orientations are checked again through
            // images.
            call(sheet, "buildImages", 1, 0, -1, -1);
            for (int o = 0; o < 4; o++) {
                assertArrayEquals("image " + o, flips[o], drawn(sheet, o));
            }
            call(sheet, "setCurrentPalette", 1);
            // Palette 1 swaps red and blue, giving B G R Y.
            assertArrayEquals(new int[] {B, G, R, Y}, drawn(sheet, 0));
            // a palette built from another shares its images
            call(sheet, "buildImages", 1, 0, -1, 0);
            // Built from palette 0, palette 1 now draws palette 0's colours.
            assertArrayEquals(new int[] {R, G, B, Y}, drawn(sheet, 0));
            return null;
        });
    }

    @Test
    public void baseSheetAlphaAndRemapTables() throws Exception {
        Emulator.serially(() -> {
            Object base = SheetData.load(SheetData.simple(new int[] {200, 170, 2, 2}, new int[][] {{0, 0xFF, 0x80}},
                    0x5602, new byte[200 * 170], bytes(1, 1, 2, 2)));
            Emulator.set("SpriteSheet", "baseSheet", base);
            try {
                Object sheet = farSquare();
                call(sheet, "buildImages", 0, 1, 1, -1);
                Image image = ((Image[][]) Emulator.get(sheet, "images"))[0][1];
                int[] rgb = new int[4];
                image.getRGB(rgb, 0, 2, 0, 0, 2, 2);
                // The top bytes follow base frame 1's palette entries for its bytes 1, 1, 2, 2:
                // 0xFF, 0xFF, 0x80, 0x80.
                assertArrayEquals(new int[] {R, G, 0x800000FF, 0x80FFFF00}, rgb);
                // with no pixel data left to decode, nothing is built
                call(sheet, "releaseData");
                call(sheet, "buildImages", 0, 0, 0, -1);
                assertNull(((Image[][]) Emulator.get(sheet, "images"))[0][0]);
            } finally {
                // baseSheet is static, so it is cleared even on failure to keep it out of other
                // tests.
                Emulator.set("SpriteSheet", "baseSheet", null);
            }

            Object sheet = SheetData.load(SheetData.simple(new int[] {2, 2, 2, 2}, new int[][] {RGB[0], RGB[0]},
                    0x5602, bytes(1, 1, 1, 1), bytes(3, 3, 3, 3)));
            // Two empty slots, so setRemapTable has a table array to fill.
            Emulator.set(sheet, "remapTables", new int[2][]);
            call(sheet, "setRemapTable", 1, null);
            // A null table fills slot 1 with the identity {0, 1}.
            assertArrayEquals(new int[] {0, 1}, ((int[][]) Emulator.get(sheet, "remapTables"))[1]);
            call(sheet, "setRemapTable", 1, bytes(1, 0, 0, 0));
            assertArrayEquals(new int[] {0, 0}, ((int[][]) Emulator.get(sheet, "remapTables"))[1]);
            call(sheet, "buildImages", 0, 0, -1, -1);
            call(sheet, "buildImages", 1, 0, -1, 0);
            call(sheet, "copyRemapTable", 1, 0, bytes(1, 0, 0, 0));
            Image[][] images = (Image[][]) Emulator.get(sheet, "images");
            // After copyRemapTable, palette 1's frame 1 holds the very image of palette 0's frame
            // 0, while palette 0's frame 1 is a different object.
            assertSame(images[0][0], images[1][1]);
            assertNotSame(images[0][1], images[1][1]);
            return null;
        });
    }

    /** Frame 0 10x10 red; part-frame 0 is it at (0, 0), 1 is it twice, the second at (12, -3). */
    static Object tiles() throws Exception {
        byte[] red = new byte[100];
        java.util.Arrays.fill(red, (byte) 1);
        return SheetData.load(SheetData.build(new int[] {10, 10}, new int[] {0, 0, 0, 0, 0, 12, -3, 0},
                new int[] {1, 0, 2, 0}, new int[] {0, 1, 5, 7, 0}, new int[] {1, 0}, 0x8888, RGB, 0x5602, red));
    }

    static int[] redBox(Image image) {
        return TextTest.box(image, R & 0xFFFFFF);
    }

    @Test
    public void tilesAndPartsAreBoundedWhereTheyAreDrawn() throws Exception {
        Emulator.serially(() -> {
            Object sheet = tiles();
            int[] bounds = new int[4];
            // the tile's offset (5, 7), as is and flipped either way
            int[] flags = {0x20, 0x21, 0x22};
            // Unflipped: 100 + 5 and 100 + 7, plus 10. Flag 0x21 mirrors x about 100, giving 100 -
            // 5 - 10 = 85; 0x22 mirrors y, giving 83.
            int[][] boxes = {{105, 107, 115, 117}, {85, 107, 95, 117}, {105, 83, 115, 93}};
            for (int i = 0; i < flags.length; i++) {
                Image image = Image.createImage(200, 200);
                call(sheet, "drawTile", image.getGraphics(), 0, 0, 100, 100, flags[i]);
                call(sheet, "computeTileBounds", bounds, 0, 0, 100, 100, flags[i]);
                assertArrayEquals("flags " + flags[i], boxes[i], redBox(image));
                assertArrayEquals("flags " + flags[i], boxes[i], bounds);
            }

            // two parts: their union, mirrored about left when flipped
            Image image = Image.createImage(200, 200);
            call(sheet, "drawParts", image.getGraphics(), 1, 50, 50, 0);
            call(sheet, "computeFrameBounds", bounds, 1, 50, 50, 0);
            // First part 50 to 60 both ways, second at (62, 47) to (72, 57); the union is (50, 47)
            // to (72, 60).
            assertArrayEquals(new int[] {50, 47, 72, 60}, bounds);
            assertArrayEquals(bounds, redBox(image));
            image = Image.createImage(200, 200);
            call(sheet, "drawParts", image.getGraphics(), 1, 50, 50, 1);
            call(sheet, "computeFrameBounds", bounds, 1, 50, 50, 1);
            // Mirrored about x 50, the 22-wide union runs from 28 to 50.
            assertArrayEquals(new int[] {28, 47, 50, 60}, bounds);
            assertArrayEquals(bounds, redBox(image));
            call(sheet, "fillFrameBounds", bounds, 0, 3, 4, 0);
            // Frame 0 alone, 10x10, placed at (3, 4).
            assertArrayEquals(new int[] {3, 4, 13, 14}, bounds);
            return null;
        });
    }

    @Test
    public void scaleFrameReadsTheFramesOwnSize() throws Exception {
        byte[][] frames = new byte[4][];
        int[] sides = {10, 20, 30, 4};
        for (int f = 0; f < 4; f++) {
            frames[f] = new byte[sides[f] * sides[f]];
            for (int i = 0; i < frames[f].length; i++) {
                // Values wrap as bytes, so each frame's pattern differs from its neighbours'.
                frames[f][i] = (byte) (f * 64 + i);
            }
        }
        Object sheet = SheetData.load(SheetData.simple(new int[] {10, 10, 20, 20, 30, 30, 4, 4}, RGB, 0x5602, frames));
        byte[] same = (byte[]) call(sheet, "scaleFrame", 1, 1, 1);
        assertEquals(20, Emulator.get(sheet, "scaledWidth"));
        assertEquals(20, Emulator.get(sheet, "scaledHeight"));
        // Only the first 400 bytes, 20x20, are compared.
        assertArrayEquals(frames[1], java.util.Arrays.copyOf(same, 400));
        byte[] half = (byte[]) call(sheet, "scaleFrame", 1, 1, 2);
        assertEquals(10, Emulator.get(sheet, "scaledWidth"));
        // At half scale, pixel (3, 5) of the result is source pixel (6, 10) of frame 1.
        assertEquals(frames[1][2 * 3 + 2 * 5 * 20], half[3 + 5 * 10]);
        call(sheet, "scaleFrame", 2, 1, 1);
        // 30 is frame 2's own height, not the 20 left from frame 1.
        assertEquals(30, Emulator.get(sheet, "scaledHeight"));

        // a frame whose pixels start past 32767 bytes, and one scaled past 5000 pixels
        Object big = farSquare();
        assertArrayEquals(bytes(1, 2, 3, 0), java.util.Arrays.copyOf((byte[]) call(big, "scaleFrame", 1, 1, 1), 4));
        // Frame 0 halved is 100x85, 8500 bytes.
        assertEquals(100 * 85, ((byte[]) call(big, "scaleFrame", 0, 1, 2)).length);
    }

    @Test
    public void greyScaleStages() throws Exception {
        int[] pixels = {0xFF306090, 0x80FFFFFF};
        // Stage -1 returns the same array; stage 0 returns null.
        assertSame(pixels, Emulator.call("SpriteSheet", "toGrayscale", -1, pixels));
        assertNull(Emulator.call("SpriteSheet", "toGrayscale", 0, pixels));
        // 0x60 is the mean of 0x30, 0x60 and 0x90; alpha is kept, and white stays white.
        assertArrayEquals(new int[] {0xFF606060, 0x80FFFFFF}, (int[]) Emulator.call("SpriteSheet", "toGrayscale", 4, pixels));
        // Stage 2 yields an all-zero array of the same length.
        assertArrayEquals(new int[2], (int[]) Emulator.call("SpriteSheet", "toGrayscale", 2, pixels));
    }
}
