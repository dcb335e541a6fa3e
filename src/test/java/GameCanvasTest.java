import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.MutableImage;

/**
 * The MIDlet as the host runs it: start, frames, pause and resume, keys, the info link, and the
 * loaded screen with its log viewers.
 */
public class GameCanvasTest {
    static final int WHITE = 0xFFFFFF, BLACK = 0, GREEN = 0x00FF00;

    @Test
    public void startShowsTheCanvasAndItsThreadPaintsFrames() throws Exception {
        MIDlet m = Emulator.midlet();
        assertSame(Emulator.get("GloftNTSR", "gameCanvas"), Display.getDisplay(m).getCurrent());
        final int[] paints = new int[1];
        Emulator.screen().addDisplayRepaintListener(new org.microemu.app.ui.DisplayRepaintListener() {
            public void repaintInvoked(MutableImage image) {
                paints[0]++;
            }
        });
        Emulator.waitUntil(() -> paints[0] >= 5);
        assertTrue("frames painted: " + paints[0], paints[0] >= 5);
    }

    @Test
    public void pauseStopsTheFramesAndTheMusicAndStartResumesThem() throws Exception {
        MIDlet m = Emulator.midlet();
        Object node = Emulator.get(Emulator.get("GloftNTSR", "gameCanvas"), "node");
        assertTrue(advances(node));
        // the menu music that was requested has been taken and started
        SoundTest.played(0);

        MIDletBridge.getMIDletAccess(m).pauseApp();
        assertEquals(-1, Emulator.get("GameUtil", "pid"));
        // STR_PAUSED, "Paused", centred on the screen: the capital's box, then the small ones
        Emulator.waitUntil(() -> Emulator.pixel(100, 156) == WHITE);
        assertEquals(WHITE, Emulator.pixel(100, 156));
        assertEquals(BLACK, Emulator.pixel(108, 156));
        assertEquals(WHITE, Emulator.pixel(108, 159));
        assertEquals(1, frames(node).size());

        MIDletBridge.getMIDletAccess(m).startApp();
        assertTrue(advances(node));
        SoundTest.played(0);
        Emulator.waitUntil(() -> Emulator.pixel(100, 156) == BLACK);
        assertEquals(BLACK, Emulator.pixel(100, 156));
    }

    /** The node's tile and tick. */
    private static String frame(Object node) throws Exception {
        return Emulator.get(node, "frameIndex") + "/" + Emulator.get(node, "frameTicks");
    }

    /** Waits for a frame to move the node's tile or tick on, and tells whether one did. */
    private static boolean advances(Object node) throws Exception {
        String first = frame(node);
        return Emulator.waitUntil(() -> !frame(node).equals(first));
    }

    /** The node's tile and tick over 400 ms of frames. */
    private static Set<String> frames(Object node) throws Exception {
        Set<String> seen = new HashSet<String>();
        for (int i = 0; i < 20; i++) {
            seen.add(frame(node));
            Thread.sleep(20);
        }
        return seen;
    }

    @Test
    public void keysCountWhileHeldAndReleaseForOneFrame() throws Exception {
        Emulator.midlet();
        int[] keys = (int[]) Emulator.get("GameCanvas", "keyStates");
        Object canvas = Emulator.get("GloftNTSR", "gameCanvas");
        // in the display's thread, between two paints: a press sets 1, a release -1
        assertEquals(1, Emulator.serially(() -> {
            Emulator.callOn(canvas, "keyPressed", (int) Canvas.KEY_NUM3);
            return keys[3];
        }));
        assertTrue(Emulator.waitUntil(() -> keys[3] >= 4));
        assertEquals(-1, Emulator.serially(() -> {
            Emulator.callOn(canvas, "keyReleased", (int) Canvas.KEY_NUM3);
            return keys[3];
        }));
        assertTrue(Emulator.waitUntil(() -> keys[3] == 0));

        // digits, star and pound by code, the directions by game action
        String[] buttons = {"0", "9", "ASTERISK", "POUND", "UP", "DOWN", "LEFT", "RIGHT"};
        int[] indices = {0, 9, 10, 11, 12, 13, 14, 15};
        for (int i = 0; i < buttons.length; i++) {
            int index = indices[i];
            Emulator.button(buttons[i], true);
            assertTrue(buttons[i], Emulator.waitUntil(() -> keys[index] > 0));
            Emulator.button(buttons[i], false);
            assertTrue(buttons[i], Emulator.waitUntil(() -> keys[index] == 0));
        }
    }

    @Test
    public void rightSoftKeyHasThePlatformOpenTheInfoUrl() throws Exception {
        Emulator.midlet();
        final StringBuffer messages = new StringBuffer();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.append(text).append('\n');
            }
        });
        Emulator.button("SOFT2", true);
        Emulator.button("SOFT2", false);
        Emulator.waitUntil(() -> messages.indexOf("http://localhost:8080/info") >= 0);
        assertTrue(messages.toString(), messages.indexOf("handle the following URL: http://localhost:8080/info") >= 0);
    }

    @Test
    public void screenShowsTheTitleTheNamesAndTheMovingSprite() throws Exception {
        Emulator.midlet();
        // GAME_TITLE, 129 pixels wide, centred from x 56 at y 10: the capital's 7x11 box, then the small letters' 6x8 boxes, lower
        Emulator.waitUntil(() -> Emulator.pixel(56, 10) == WHITE);
        assertEquals(WHITE, Emulator.pixel(56, 10));
        assertEquals(WHITE, Emulator.pixel(62, 20));
        assertEquals(BLACK, Emulator.pixel(63, 15));
        assertEquals(BLACK, Emulator.pixel(65, 12));
        assertEquals(WHITE, Emulator.pixel(65, 13));
        assertEquals(BLACK, Emulator.pixel(55, 15));
        // the first name, "Driver 1", 52 wide from x 94 at y 60, and the second line below it
        assertEquals(WHITE, Emulator.pixel(94, 60));
        assertEquals(BLACK, Emulator.pixel(93, 60));
        assertEquals(WHITE, Emulator.pixel(94, 74));
        assertEquals("Driver 1", ((String[]) Emulator.get("GameCanvas", "names"))[0]);

        // the node's 16x16 box at (120, 220) takes each animation colour in turn
        Set<Integer> animation = new HashSet<Integer>(java.util.Arrays.asList(0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00));
        Set<Integer> colours = new HashSet<Integer>();
        Emulator.waitUntil(() -> {
            colours.add(Emulator.pixel(127, 227));
            return colours.containsAll(animation);
        });
        assertEquals(BLACK, Emulator.pixel(119, 227));
        assertEquals(BLACK, Emulator.pixel(136, 227));
        assertEquals(animation, colours);
    }

    @Test
    public void secondStartLogViewersShowTheFirstRunsLinesAndThisRunsRecentLines() throws Exception {
        MIDlet first = Emulator.midlet();
        Object firstNode = Emulator.get(Emulator.get("GloftNTSR", "gameCanvas"), "node");
        MIDlet second = Emulator.restart();
        assertNotSame(first, second);
        // destroyApp ended the first run's canvas thread
        assertEquals(1, frames(firstNode).size());

        int[] keys = (int[]) Emulator.get("GameCanvas", "keyStates");
        Emulator.press("SELECT", keys, 16);
        assertEquals("log (0) : tables loaded", ((String[]) Emulator.get("GameUtil", "tmpLog"))[0]);
        assertTrue(greenIn(0, 16));
        Emulator.press("SELECT", keys, 16);
        assertFalse(greenIn(0, 16));

        Emulator.press("SOFT1", keys, 17);
        assertEquals("tables loaded", ((String[]) Emulator.get("GameUtil", "lastLogs"))[0]);
        assertTrue(greenIn(0, 16));
        Emulator.press("SOFT1", keys, 17);
        assertFalse(greenIn(0, 16));
    }

    private static boolean greenIn(int top, int bottom) throws Exception {
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < 240; x++) {
                if (Emulator.pixel(x, y) == GREEN) {
                    return true;
                }
            }
        }
        return false;
    }
}
