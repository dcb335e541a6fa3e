/*
 * Writes a resource pack to a temporary directory and reads it back through GameUtil, after adding
 * the directory to the MIDlet class loader so "/testpack" resolves. The shared buffer out gathers
 * each entry: b appends low bytes, i appends little-endian ints, and take returns the bytes and
 * starts a new buffer. The header goes at the front of part 0; tests open the pack with
 * loadResource and close it with closeResource.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Resource packs the tests write, read through GameUtil as the game reads its own: a pack split
 * over two part files with typed arrays, an image and two string banks.
 */
public class PackTest {
    /**
     * The resource name carries a leading slash; the files drop it, and part 1's file name adds
     * "1".
     */
    static final String PACK = "/testpack";

    static ByteArrayOutputStream out;

    /**
     * ByteArrayOutputStream.write keeps only the low 8 bits, so -5 is stored as 0xFB.
     */
    static void b(int... values) {
        for (int v : values) {
            out.write(v);
        }
    }

    /**
     * Little-endian, lowest byte first: 70000 is written as 0x70, 0x11, 0x01, 0x00.
     */
    static void i(int... values) {
        for (int v : values) {
            b(v, v >> 8, v >> 16, v >> 24);
        }
    }

    static byte[] take() {
        byte[] bytes = out.toByteArray();
        out = new ByteArrayOutputStream();
        return bytes;
    }

    static void strings(String... texts) {
        for (String t : texts) {
            b(t.length());
            out.write(t.getBytes(), 0, t.length());
        }
    }

    /**
     * Entries 0-2 in part 0: an int, a short and a byte array. Entries 3-5 in part 1: a PNG, a
     * bank of 17 strings, a wide bank of three. Each entry starts with its leading byte.
     */
    @BeforeClass
    public static void writePack() throws Exception {
        Emulator.midlet();
        out = new ByteArrayOutputStream();
        // Each typed array is a leading byte, the byte 7, a count as an int, then the values.
        b(0, 7);
        i(3, 1, -2, 70000);
        byte[] ints = take();
        b(0, 7);
        i(2);
        // Read as little-endian shorts: 0xFB, 0xFF is -5 and 44, 1 is 256 + 44 = 300.
        b(-5, -1, 44, 1);
        byte[] shorts = take();
        b(0, 7);
        i(3);
        b('a', 'b', 'c');
        byte[] bytes = take();

        BufferedImage png = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        // Pixel 1 is half-transparent green, later used to show the resampler turning a
        // translucent pixel black.
        png.setRGB(0, 0, 3, 2, new int[] {0xFFFF0000, 0x8000FF00, 0xFF0000FF, 0xFF00FF00, 0xFF00FF00, 0xFFFFFFFF}, 0, 3);
        b(0);
        ImageIO.write(png, "png", out);
        byte[] image = take();
        b(0);
        // No count precedes these strings; the bank is read as a run of length-prefixed strings,
        // and bankCount stays 0.
        for (int n = 0; n < 17; n++) {
            strings("s" + n);
        }
        byte[] bank = take();
        // After the leading byte come the bytes 3 and 0, read back as a bankCount of 3; the empty
        // string has a zero length byte.
        b(0, 3, 0);
        strings("one", "", "three");
        byte[] wide = take();

        File dir = Files.createTempDirectory("packs").toFile();
        // Header: the entry count, the part count, each part's size, then for entries 1 to 5 their
        // offset and their part number; entry 0 has no such pair.
        i(6);
        b(2);
        i(ints.length + shorts.length + bytes.length, image.length + bank.length + wide.length);
        i(ints.length);
        b(0);
        i(ints.length + shorts.length);
        b(0);
        i(0);
        b(1);
        i(image.length);
        b(1);
        i(image.length + bank.length);
        b(1);
        // Part 0 holds the header followed by entries 0 to 2, and part 1 entries 3 to 5.
        write(new File(dir, PACK.substring(1)), take(), ints, shorts, bytes);
        write(new File(dir, PACK.substring(1) + "1"), image, bank, wide);
        ((MIDletClassLoader) Emulator.type("GameUtil").getClassLoader()).addURL(dir.toURI().toURL());
    }

    static void write(File file, byte[]... parts) throws Exception {
        FileOutputStream f = new FileOutputStream(file);
        for (byte[] p : parts) {
            f.write(p);
        }
        f.close();
    }

    static Object call(String method, Object... args) throws Exception {
        return Emulator.call("GameUtil", method, args);
    }

    @Test
    public void typedReadersAcrossPartsAndBackToAnEarlierEntry() throws Exception {
        // currentResource returns the very string passed in.
        assertEquals(true, call("loadResource", PACK));
        assertEquals(true, call("isLoaded", PACK));
        assertSame(PACK, call("currentResource"));
        assertArrayEquals(new int[] {1, -2, 70000}, (int[]) call("readIntArray", 0));
        assertArrayEquals(new short[] {-5, 300}, (short[]) call("readShortArray", 1));
        assertArrayEquals("abc".getBytes(), (byte[]) call("readByteArray", "log", 2));
        // into part 1, then back to part 0
        assertEquals(10 * 3 + 7 * 4, ((byte[]) call("readChunk", 4)).length);
        assertArrayEquals(new int[] {1, -2, 70000}, (int[]) call("readIntArray", 0));
        assertArrayEquals(new short[] {-5, 300}, (short[]) call("readShortArray", 1));
        // Indices outside 0 to 5 give null.
        assertNull(call("readChunk", -1));
        assertNull(call("readChunk", 6));
        call("closeResource");
        assertNull(call("currentResource"));
    }

    @Test
    public void entriesAreReadWholeFromAStreamThatGivesTwoBytesARead() throws Exception {
        call("loadResource", PACK);
        // The stream is replaced after loadResource has opened it; each read then returns at most
        // two bytes, so a whole entry needs repeated reads.
        Emulator.set("GameUtil", "resourceStream", new FilterInputStream((InputStream) Emulator.get("GameUtil", "resourceStream")) {
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 2));
            }
        });
        // The chunk omits the leading byte but keeps the 7, the count 2 as an int, and the raw
        // shorts.
        assertArrayEquals(new byte[] {7, 2, 0, 0, 0, -5, -1, 44, 1}, (byte[]) call("readChunk", 1));
        assertArrayEquals("abc".getBytes(), (byte[]) call("readByteArray", "log", 2));
        call("closeResource");
    }

    @Test
    public void imagesFromAPack() throws Exception {
        call("loadResource", PACK);
        Image image = (Image) call("loadImageChunk", 3);
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        assertEquals(0xFF0000FF, ImageTest.pixels(image)[2]);
        // The decoded image keeps the translucent pixel as stored.
        assertEquals(0x8000FF00, ImageTest.pixels(image)[1]);

        // through the resampler at its own size: a translucent pixel turns black
        int[] rgb = ImageTest.pixels((Image) call("loadImageScaled", 3, 240, 320));
        // Six pixels show the 3 by 2 size was kept.
        assertEquals(6, rgb.length);
        assertEquals(0xFFFF0000, rgb[0]);
        assertEquals(0xFF000000, rgb[1]);
        assertEquals(0xFF00FF00, rgb[4]);
        assertEquals(0xFFFFFFFF, rgb[5]);
        call("closeResource");
    }

    @Test
    public void stringBanks() throws Exception {
        call("loadResource", PACK);
        // This bank has no count, so bankCount stays 0 while all 17 strings are found.
        call("loadBank", 4);
        assertEquals(0, Emulator.get("GameUtil", "bankCount"));
        for (int n = 0; n < 17; n++) {
            assertEquals("s" + n, call("getBankString", n));
        }
        // The wide bank sets bankCount to 3, and its middle entry is empty.
        call("loadBankWide", 5);
        assertEquals(3, Emulator.get("GameUtil", "bankCount"));
        assertEquals("one", call("getBankString", 0));
        assertEquals(0, ((byte[]) call("getBank", 1)).length);
        assertEquals("three", call("getBankString", 2));
        try {
            call("getBankString", 3);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
            // the bank holds three strings
        }
        call("closeResource");
        // getLocale still returns a value after the pack is closed.
        assertNotNull(call("getLocale"));
    }
}
