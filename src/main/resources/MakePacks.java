import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Writes the game's data packs /1 and /2 into the folder given as argument, in the layout that
 * GameUtil.loadResource reads. The art is placeholder boxes and the music a few notes.
 *
 * Run from the project root after a build, so that the game's constants compile in:
 *   java -cp target/classes src/main/resources/MakePacks.java src/main/resources
 */
class MakePacks {
    static ByteArrayOutputStream out;

    static void b(int v) {
        out.write(v);
    }

    static void s(int v) {
        b(v);
        b(v >> 8);
    }

    static void i(int v) {
        s(v);
        s(v >> 16);
    }

    /** Starts an entry with the leading byte that seekChunk consumes. */
    static void entry() {
        out = new ByteArrayOutputStream();
        b(0);
    }

    public static void main(String[] args) throws Exception {
        byte[][] one = new byte[7][];

        // ONE_0: cosine of a/2048 of a turn, 4096 = 1.0; sinFixed reads it a quarter turn back.
        entry();
        for (int a = 0; a < 2048; a++) {
            s((int) Math.round(4096 * Math.cos(a * Math.PI / 1024)));
        }
        one[TypeCodes.ONE_0] = out.toByteArray();

        // ONE_1: arctangent of n/256, 256 to a turn.
        entry();
        for (int n = 0; n < 256; n++) {
            i((int) Math.round(Math.atan(n / 256.0) * 128 / Math.PI));
        }
        one[TypeCodes.ONE_1] = out.toByteArray();

        // ONE_2: 16 times the square root of n.
        entry();
        for (int n = 0; n < 256; n++) {
            i((int) Math.round(16 * Math.sqrt(n)));
        }
        one[TypeCodes.ONE_2] = out.toByteArray();

        // ONE_3: the sprite sheet. Frames 0-2 are the glyph boxes (capital, small, other), 3-6
        // the animation boxes, coloured by palette entries 2-5.
        int[][] frames = { {7, 11, 1}, {6, 8, 1}, {5, 11, 1}, {16, 16, 2}, {16, 16, 3}, {16, 16, 4}, {16, 16, 5} };
        entry();
        s(SpriteSheet.magicNumber);
        i(SpriteSheet.flagPixelData);
        s(frames.length);
        for (int f = 0; f < frames.length; f++) {
            b(frames[f][0]);
            b(frames[f][1]);
        }
        // one part per frame: source frame, x, y, flags; small glyphs sit on the baseline
        s(frames.length);
        for (int f = 0; f < frames.length; f++) {
            b(f);
            b(0);
            b(f == 1 ? 3 : 0);
            b(0);
        }
        s(frames.length);
        for (int f = 0; f < frames.length; f++) {
            b(1);
            b(0);
            s(f);
        }
        for (int f = 0; f < frames.length * 4; f++) {
            b(0);
        }
        // tiles: frame, length in frames, x, y, flags; planset 0 the glyphs, 1 the animation
        s(frames.length);
        for (int f = 0; f < frames.length; f++) {
            b(f);
            b(f < 3 ? 1 : 4);
            b(0);
            b(0);
            b(0);
        }
        s(2);
        b(3);
        b(0);
        s(0);
        b(4);
        b(0);
        s(3);
        // two ARGB palettes of 16: transparent, white, red, green, blue, yellow; the second has
        // yellow glyphs
        s(SpriteSheet.formatArgb);
        b(2);
        b(16);
        int[] colors = {0x00000000, 0xFFFFFFFF, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00};
        for (int p = 0; p < 2; p++) {
            for (int c = 0; c < 16; c++) {
                i(c < colors.length ? (p == 1 && c == 1 ? colors[5] : colors[c]) : 0xFF000000);
            }
        }
        s(SpriteSheet.formatIndexed8);
        for (int f = 0; f < frames.length; f++) {
            s(frames[f][0] * frames[f][1]);
            for (int n = 0; n < frames[f][0] * frames[f][1]; n++) {
                b(frames[f][2]);
            }
        }
        one[TypeCodes.ONE_3] = out.toByteArray();

        // ONE_4: the char table, a byte array entry mapping each byte to its glyph tile
        entry();
        b(0);
        i(256);
        for (int c = 0; c < 256; c++) {
            b(c >= 'A' && c <= 'Z' ? 0 : c >= 'a' && c <= 'z' ? 1 : 2);
        }
        one[TypeCodes.ONE_4] = out.toByteArray();

        // ONE_5: text metrics, a short array entry: spacing, line gap, line height, space width
        entry();
        b(0);
        i(4);
        s(1);
        s(3);
        s(11);
        s(4);
        one[TypeCodes.ONE_5] = out.toByteArray();

        // ONE_6: the string bank, then the drivers' names from STR_NAMES_FIRST
        String[] bank = new String[GameConstants.STR_NAMES_FIRST + GameConstants.OPPONENT_COUNT];
        String[] menu = {"Play", "Options", "Help", "About", "Exit", "Sound", "Vibration", "On", "Off",
            "Yes", "No", "Back", "Select", "Continue", "Paused"};
        for (int n = 0; n < menu.length; n++) {
            bank[GameConstants.STR_PLAY + n] = menu[n];
        }
        bank[GameConstants.STR_HELP_TEXT] = "Fire shows the log,\nthe left soft key the recent lines.";
        for (int n = 0; n < GameConstants.OPPONENT_COUNT; n++) {
            bank[GameConstants.STR_NAMES_FIRST + n] = DriverConstants.driverName + " " + (n + 1);
        }
        entry();
        s(bank.length);
        for (int n = 0; n < bank.length; n++) {
            byte[] text = (bank[n] == null ? "" : bank[n]).getBytes("ISO-8859-1");
            b(text.length);
            out.write(text);
        }
        one[TypeCodes.ONE_6] = out.toByteArray();

        // TWO_0: the menu music, a MIDI file of four notes
        entry();
        out.write("MThd".getBytes("ISO-8859-1"));
        out.write(new byte[] {0, 0, 0, 6, 0, 0, 0, 1, 0, 96});
        int[] notes = {60, 64, 67, 72};
        out.write("MTrk".getBytes("ISO-8859-1"));
        out.write(new byte[] {0, 0, 0, (byte) (notes.length * 8 + 4)});
        for (int n = 0; n < notes.length; n++) {
            out.write(new byte[] {0, (byte) 0x90, (byte) notes[n], 100, 96, (byte) 0x80, (byte) notes[n], 0});
        }
        out.write(new byte[] {0, (byte) 0xFF, 0x2F, 0});
        byte[][] two = {out.toByteArray()};

        write(args[0] + TypeCodes.TAG_ONE, one);
        write(args[0] + TypeCodes.TAG_TWO, two);
    }

    /**
     * Header: entry count, part count 1, the part's size, then the offset of every entry after
     * the first, counted from the end of the header.
     */
    static void write(String name, byte[][] entries) throws Exception {
        out = new ByteArrayOutputStream();
        int size = 0;
        for (int n = 0; n < entries.length; n++) {
            size += entries[n].length;
        }
        i(entries.length);
        b(1);
        i(size);
        int offset = 0;
        for (int n = 1; n < entries.length; n++) {
            offset += entries[n - 1].length;
            i(offset);
        }
        for (int n = 0; n < entries.length; n++) {
            out.write(entries[n]);
        }
        FileOutputStream file = new FileOutputStream(name);
        out.writeTo(file);
        file.close();
    }
}
