/*
 * Tests a SpriteNode, reached through Emulator, against the sprite sheet of the running midlet's
 * canvas. start boots the midlet once so that sheet exists before any test. node builds a node on
 * sequence 1, state reads its frame counters as one string, and colourAt paints a node onto a
 * black 240x320 image and reads back one pixel. The tests cover frame stepping, painting offset by
 * parents, collision boxes and the flags updateCollisionBox sets.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SpriteNode on the game's sprite sheet, whose planset 1 is four 16x16 tiles (red, green, blue,
 * yellow) of four frames each.
 */
public class SpriteNodeTest {
    /**
     * Shared by every test and set once in start; all nodes here draw from it.
     */
    static Object sheet;

    @BeforeClass
    public static void start() throws Exception {
        Emulator.midlet();
        sheet = TextTest.sheet();
    }

    /**
     * parent may be null; the node starts on sequence 1, the four-tile planset the class comment
     * describes.
     */
    static Object node(int x, int y, Object parent) throws Exception {
        Object node = Emulator.create("SpriteNode", sheet, x, y, parent);
        Emulator.callOn(node, "setSequence", 1);
        return node;
    }

    static void update(Object node, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Emulator.callOn(node, "update");
        }
    }

    /**
     * Joins frameIndex, frameTicks and finished with slashes; a fresh node reads "0/4/false".
     */
    static String state(Object node) throws Exception {
        return Emulator.get(node, "frameIndex") + "/" + Emulator.get(node, "frameTicks") + "/"
                + Emulator.get(node, "finished");
    }

    @Test
    public void sequencesLoopOrHoldTheirLastFrame() throws Exception {
        Object node = node(0, 0, null);
        assertEquals("0/4/false", state(node));
        // Each frame lasts 4 updates, so 4 updates land on frame 1 with its 4 ticks reloaded.
        update(node, 4);
        assertEquals("1/4/false", state(node));
        Emulator.set(node, "looping", true);
        // With looping set, 12 more updates pass frames 1, 2 and 3 and wrap to frame 0: 16 updates
        // in all, one full cycle of four frames.
        update(node, 12);
        assertEquals("0/4/false", state(node));
        assertEquals(true, Emulator.get(node, "looping"));

        Object once = node(0, 0, null);
        // Without looping, the same 16 updates stop on frame 3 with 1 tick left and finished set,
        // and later updates change nothing.
        update(once, 16);
        assertEquals("3/1/true", state(once));
        update(once, 5);
        assertEquals("3/1/true", state(once));
    }

    @Test
    public void paintAddsTheParentsPositionsAndTakesThePathTheStateSays() throws Exception {
        Object parent = Emulator.create("SpriteNode", sheet, 100, 100, null);
        // Positions add up: x 100 - 40 + 10 = 70 and y 100 - 50 + 20 = 70, so the 16-pixel red
        // tile covers 70 to 85 on both axes.
        Object node = node(10, 20, Emulator.create("SpriteNode", sheet, -40, -50, parent));
        assertEquals(0xFF0000, colourAt(node, 70, 70));
        assertEquals(0, colourAt(node, 69, 70));
        assertEquals(0xFF0000, colourAt(node, 85, 85));
        assertEquals(0, colourAt(node, 86, 85));
        // a negative tick count draws a frame as an image, a negative sequence a part-frame
        Emulator.set(node, "frameTicks", -1);
        Emulator.set(node, "sequence", 5);
        assertEquals(0x0000FF, colourAt(node, 70, 70));
        Emulator.set(node, "sequence", -1);
        Emulator.set(node, "frameIndex", 4);
        assertEquals(0x00FF00, colourAt(node, 70, 70));
    }

    static int colourAt(Object node, int x, int y) throws Exception {
        Image image = Image.createImage(240, 320);
        // A new Graphics draws in black, so every pixel the node leaves alone reads 0.
        image.getGraphics().fillRect(0, 0, 240, 320);
        Emulator.callOn(node, "paint", image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so results compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void collisionBoxesAndTheOnScreenFlags() throws Exception {
        Object parent = Emulator.create("SpriteNode", sheet, 100, 100, null);
        Object node = node(10, 20, parent);
        // the box is in the node's own fixed-point position, the tile's size added in pixels
        int[] box = (int[]) Emulator.callOn(node, "getCollisionBox");
        assertArrayEquals(new int[] {2560, 5120, 2576, 5136}, box.clone());
        // Edges count as touching: a box starting at the corner (2576, 5136) intersects, one a
        // unit further right or down does not.
        assertEquals(true, Emulator.call("SpriteNode", "intersects", box, new int[] {2576, 5136, 3000, 6000}));
        assertEquals(false, Emulator.call("SpriteNode", "intersects", box, new int[] {2577, 5000, 3000, 6000}));
        assertEquals(false, Emulator.call("SpriteNode", "intersects", box, new int[] {0, 5137, 3000, 6000}));
        assertEquals(true, Emulator.call("SpriteNode", "containsPoint", 2576, 5136, box));
        assertEquals(false, Emulator.call("SpriteNode", "containsPoint", 2577, 5136, box));
        assertEquals(false, Emulator.call("SpriteNode", "containsPoint", 2560, 5119, box));

        Emulator.callOn(node, "updateCollisionBox");
        assertEquals(true, Emulator.callOn(node, "hasFlag", 1));
        assertEquals(true, Emulator.callOn(node, "hasFlag", 8));
        assertEquals(false, Emulator.callOn(node, "hasFlag", 16));
        // Each offset puts the 16-pixel tile wholly past one edge, and flag 1 ends cleared; the
        // message names the offset that failed.
        for (int[] off : new int[][] {{300, 20}, {-20, 20}, {10, 400}, {10, -20}}) {
            Object away = node(off[0], off[1], null);
            Emulator.callOn(away, "updateCollisionBox");
            assertEquals(off[0] + "," + off[1], false, Emulator.callOn(away, "hasFlag", 1));
        }
    }
}
