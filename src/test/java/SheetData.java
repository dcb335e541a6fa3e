import java.io.ByteArrayOutputStream;

/**
 * Sprite sheet data in the layout SpriteSheet.load reads, for the tests' own sheets.
 */
final class SheetData {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void b(int... values) {
        for (int v : values) {
            out.write(v);
        }
    }

    private void s(int... values) {
        for (int v : values) {
            b(v, v >> 8);
        }
    }

    /** Count, then a 4-byte record (count byte, unread byte, 16-bit first index) per pair. */
    private void records(int[] pairs) {
        s(pairs.length / 2);
        for (int i = 0; i < pairs.length; i += 2) {
            b(pairs[i], 0);
            s(pairs[i + 1]);
        }
    }

    /**
     * sizes: width and height per frame; parts: source frame, x, y, flags per part; partFrames:
     * part count and first part per part-frame; tiles: part-frame, ticks, x, y, flags per tile;
     * plansets: tile count and first tile per planset; colors: 0x8888 (ARGB) or 0x5515 (ARGB1555)
     * palette entries; pixels: each frame's data in the given format.
     */
    static byte[] build(int[] sizes, int[] parts, int[] partFrames, int[] tiles, int[] plansets,
            int colors, int[][] palettes, int format, byte[]... pixels) {
        SheetData d = new SheetData();
        d.s(991);
        d.s(0, 0x100);
        d.s(sizes.length / 2);
        d.b(sizes);
        d.s(parts.length / 4);
        d.b(parts);
        d.records(partFrames);
        d.out.write(new byte[partFrames.length * 2], 0, partFrames.length * 2);
        d.s(tiles.length / 5);
        d.b(tiles);
        d.records(plansets);
        d.s(colors);
        d.b(palettes.length, palettes[0].length);
        for (int[] palette : palettes) {
            for (int c : palette) {
                d.s(c);
                if (colors == 0x8888) {
                    d.s(c >> 16);
                }
            }
        }
        d.s(format);
        for (byte[] p : pixels) {
            d.s(p.length);
            d.out.write(p, 0, p.length);
        }
        return d.out.toByteArray();
    }

    /** One part at (0, 0) per frame, one tile per frame in planset 0. */
    static byte[] simple(int[] sizes, int[][] palettes, int format, byte[]... pixels) {
        int frames = sizes.length / 2;
        int[] parts = new int[frames * 4];
        int[] partFrames = new int[frames * 2];
        int[] tiles = new int[frames * 5];
        for (int f = 0; f < frames; f++) {
            parts[f * 4] = f;
            partFrames[f * 2] = 1;
            partFrames[f * 2 + 1] = f;
            tiles[f * 5] = f;
            tiles[f * 5 + 1] = 1;
        }
        return build(sizes, parts, partFrames, tiles, new int[] {frames, 0}, 0x8888, palettes, format, pixels);
    }

    /** The game's SpriteSheet, loaded from the data. */
    static Object load(byte[] data) throws Exception {
        Object sheet = Emulator.create("SpriteSheet");
        Emulator.callOn(sheet, "load", data, 0, 0, -1);
        return sheet;
    }
}
