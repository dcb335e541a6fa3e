/*
 * Tests GameUtil's colour blending, region tinting, scaling and bilinear resampling, each reached
 * by name through Emulator.call. Results are read back with pixels, whose array is row-major, so
 * the pixel at (x, y) sits at index y times width plus x.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GameUtil's tint and scale calls on MIDP images, in the emulator's runtime.
 */
public class ImageTest {
    @BeforeClass
    public static void start() throws Exception {
        Emulator.midlet();
    }

    /**
     * Reads every pixel as ARGB with a scan length equal to the width, so rows sit back to back.
     */
    static int[] pixels(Image image) {
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }

    @Test
    public void blendMixesAllFourChannels() throws Exception {
        // Weight 128 of 256 lands halfway on every channel, alpha included: 0xC8 is 200 and 0x64
        // is 100, so each becomes 150, or 0x96. Weight 256 gives the first colour whole and 0
        // gives the second.
        assertEquals(0x96969696, Emulator.call("GameUtil", "blendColor", 0xC8C8C8C8, 0x64646464, 128));
        assertEquals(0x12345678, Emulator.call("GameUtil", "blendColor", 0x12345678, 0x9ABCDEF0, 256));
        assertEquals(0x9ABCDEF0, Emulator.call("GameUtil", "blendColor", 0x12345678, 0x9ABCDEF0, 0));

        // only the w x h block at start, rows width apart
        int[] block = new int[12];
        // Start 5 with rows 4 apart and a 2 by 2 block touches indices 5, 6, 9 and 10; weight 256
        // writes the colour whole, so those become -1.
        Emulator.call("GameUtil", "blendPixels", block, 5, 4, 2, 2, 0xFFFFFFFF, 256);
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, -1, -1, 0, 0, -1, -1, 0}, block);
    }

    @Test
    public void tintARegionOfMutableAndImmutableImages() throws Exception {
        // A mutable image starts white and is tinted in place, so the same instance comes back;
        // the region at (1, 1) covers indices 5 and 10 but not 0 or 11.
        Image mutable = Image.createImage(4, 4);
        assertSame(mutable, Emulator.call("GameUtil", "blendImageRegion", mutable, 1, 1, 2, 2, 0xFF000000, 256));
        int[] rgb = pixels(mutable);
        assertEquals(0xFFFFFFFF, rgb[0]);
        assertEquals(0xFF000000, rgb[5]);
        assertEquals(0xFF000000, rgb[10]);
        assertEquals(0xFFFFFFFF, rgb[11]);

        int[] red = new int[16];
        java.util.Arrays.fill(red, 0xFFFF0000);
        Image fixed = Image.createRGBImage(red, 4, 4, true);
        // An immutable image yields a new image and keeps its red. The region at (2, 1) covers
        // indices 6, 7, 10 and 11, and 255 times 128 over 256 truncates to 127, so red and blue
        // each become 0x7F.
        Image tinted = (Image) Emulator.call("GameUtil", "blendImageRegion", fixed, 2, 1, 2, 2, 0xFF0000FF, 128);
        assertNotSame(fixed, tinted);
        rgb = pixels(tinted);
        assertEquals(0xFFFF0000, rgb[5]);
        assertEquals(0xFF7F007F, rgb[6]);
        assertEquals(0xFF7F007F, rgb[11]);
        assertEquals(0xFFFF0000, rgb[15]);
        assertEquals(0xFFFF0000, pixels(fixed)[6]);
    }

    @Test
    public void scaleResizeAndResampleRegions() throws Exception {
        // left half black, right half white
        int[] halves = new int[100 * 50];
        for (int i = 0; i < halves.length; i++) {
            halves[i] = i % 100 < 50 ? 0xFF000000 : 0xFFFFFFFF;
        }
        Image image = Image.createRGBImage(halves, 100, 50, true);
        // Factors 2 and 3 scale by 3/2: 100 by 50 becomes 150 by 75.
        Image scaled = (Image) Emulator.call("GameUtil", "scaleImage", image, 2, 3);
        assertEquals(150, scaled.getWidth());
        assertEquals(75, scaled.getHeight());
        Image resized = (Image) Emulator.call("GameUtil", "resizeImage", image, 10, 20);
        assertEquals(10, resized.getWidth());
        assertEquals(20, resized.getHeight());
        // At 10 wide, the left column comes from the black half and the right one from the white.
        assertEquals(0xFF000000, pixels(resized)[0]);
        assertEquals(0xFFFFFFFF, pixels(resized)[9]);

        // a region of the right half only
        Image region = (Image) Emulator.call("GameUtil", "scaleImageRegion", image, 60, 10, 20, 20, 5, 5);
        assertEquals(0xFFFFFFFF, pixels(region)[0]);
        int[] out = new int[4];
        // The source spans x 40 to 60, across the edge at 50, so the left column of the 2 by 2
        // output is black and the right one white.
        Emulator.call("GameUtil", "readScaledRegion", image, 40, 0, 20, 10, out, 2, 2);
        assertEquals(0xFF000000, out[0]);
        assertEquals(0xFFFFFFFF, out[1]);
    }

    @Test
    public void resampleInterpolatesBlackensTranslucentPixelsAndThresholdsAlpha() throws Exception {
        int[] dst = new int[4];
        // Two pixels stretched to four: the second output lies halfway, giving 0x7F on each
        // colour, and the last two take the white end.
        Emulator.call("GameUtil", "resampleBilinear", new int[] {0xFF000000, 0xFFFFFFFF}, 0, 0, 2, 1, dst, 4, 1);
        assertArrayEquals(new int[] {0xFF000000, 0xFF7F7F7F, 0xFFFFFFFF, 0xFFFFFFFF}, dst);

        // opaque blue beside a transparent pixel, whose colour counts as black: half way the
        // alpha is 127, which rounds to transparent
        Emulator.call("GameUtil", "resampleBilinear", new int[] {0xFF0000FF, 0x00FFFFFF}, 0, 0, 2, 1, dst, 4, 1);
        // The translucent result keeps its interpolated blue, 0x7F, though its alpha drops to
        // zero.
        assertArrayEquals(new int[] {0xFF0000FF, 0x0000007F, 0x00000000, 0x00000000}, dst);
        // a semi-transparent colour becomes black; alpha above 127 becomes opaque
        Emulator.call("GameUtil", "resampleBilinear", new int[] {0x80FF0000}, 0, 0, 1, 1, dst, 1, 1);
        assertEquals(0xFF000000, dst[0]);
    }
}
