/*
 * Tests GameUtil's debug log, kept in a record store and carried into tmpLog at each start, its
 * ring of recent lines and their on-screen viewer, and the profiler, memory trace and debug
 * output, captured through a Logger appender. The state lives in GameUtil's static fields, read
 * and set through Emulator.get and Emulator.set; setting isInit to false makes the next writeLog
 * behave as a fresh start.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

/**
 * The debug log and its viewers, and the profiler and memory trace, which print through the
 * emulator's MIDlet output.
 */
public class LogTest {
    @BeforeClass
    public static void start() throws Exception {
        Emulator.midlet();
    }

    static Object call(String method, Object... args) throws Exception {
        return Emulator.call("GameUtil", method, args);
    }

    /** The emulator's record stores, on a handset with room for 100 bytes of records. */
    static class SmallStores extends MemoryRecordStoreManager {
        /**
         * Reports 100 bytes less what the store already holds, so writes fail once the store nears
         * that size; the checked exception from getSize is rethrown unchecked.
         */
        public int getSizeAvailable(RecordStoreImpl store) {
            try {
                return 100 - store.getSize();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void logIsCarriedToTheNextStartAndTrimmedWhenFull() throws Exception {
        // The host's own manager is saved here and put back in the finally block, so the small
        // stores never reach other tests.
        Common host = (Common) MIDletBridge.getMicroEmulator();
        RecordStoreManager stores = host.getRecordStoreManager();
        SmallStores small = new SmallStores();
        // The new manager is initialised with the host before it replaces the current one.
        small.init(host);
        host.setRecordStoreManager(small);
        try {
            // a start: the lines so far move to tmpLog and the store begins again
            Emulator.set("GameUtil", "isInit", false);
            call("writeLog", "twenty characters a!");
            call("writeLog", "twenty characters b!");
            Emulator.set("GameUtil", "isInit", false);
            // After the second start the two earlier lines sit in tmpLog, each prefixed "log (n) :
            // " with n counting from 0.
            call("writeLog", "twenty characters 0!");
            assertArrayEquals(new String[] {"log (0) : twenty characters a!", "log (1) : twenty characters b!"},
                    (String[]) Emulator.get("GameUtil", "tmpLog"));

            // 30 bytes a line: the fourth makes room by deleting the first
            for (int n = 1; n < 4; n++) {
                call("writeLog", "twenty characters " + n + "!");
            }
            RecordStore log = (RecordStore) Emulator.get("GameUtil", "curRS");
            assertEquals(3, log.getNumRecords());
            assertEquals("log (1) : twenty characters 1!", new String(log.getRecord(2)));
            assertEquals("log (3) : twenty characters 3!", new String(log.getRecord(4)));
            // the next start carries the trimmed log
            Emulator.set("GameUtil", "isInit", false);
            call("writeLog", "twenty characters 4!");
            assertEquals("log (3) : twenty characters 3!", ((String[]) Emulator.get("GameUtil", "tmpLog"))[2]);

            // in an empty store, a line longer than the store is dropped
            call("closeLog");
            RecordStore.deleteRecordStore((String) Emulator.get("GameUtil", "logNameCurrent"));
            Emulator.set("GameUtil", "isInit", false);
            // A hundred characters plus the prefix exceed the 100 bytes available, so nothing is
            // stored and the line counter stays 0.
            call("writeLog", new String(new char[100]));
            assertEquals(0, ((RecordStore) Emulator.get("GameUtil", "curRS")).getNumRecords());
            assertEquals(0, Emulator.get("GameUtil", "index"));
        } finally {
            host.setRecordStoreManager(stores);
            // Forces a fresh start, so the next writeLog opens its store with the restored
            // manager.
            Emulator.set("GameUtil", "isInit", false);
        }
    }

    @Test
    public void recentLinesStartAtTheOldestOnceTheRingIsFull() throws Exception {
        Emulator.serially(() -> {
            // Clearing lastLogs makes addRecentLine build the ring afresh.
            Emulator.set("GameUtil", "lastLogs", null);
            for (int n = 0; n < 50; n++) {
                call("addRecentLine", "L" + n);
                assertEquals(0, Emulator.get("GameUtil", "recentStart"));
            }
            // The ring holds 50 lines: the 51st overwrites slot 0 and moves recentStart to 1,
            // where the oldest line left, L1, now sits.
            call("addRecentLine", "L50");
            String[] lines = (String[]) Emulator.get("GameUtil", "lastLogs");
            assertEquals("L50", lines[0]);
            assertEquals(1, Emulator.get("GameUtil", "recentStart"));
            assertEquals("L1", lines[1]);
            return null;
        });
    }

    @Test
    public void viewerScrollsWithKeys1To4() throws Exception {
        int[] keys = (int[]) Emulator.get("GameCanvas", "keyStates");
        // SOFT1 at index 17 of keyStates toggles showRecent; a second press turns it off.
        Emulator.press("SOFT1", keys, 17);
        assertEquals(true, Emulator.get("GameUtil", "showRecent"));
        int first = (Integer) Emulator.get("GameUtil", "startLogWith");
        // 2 moves down the list a line each frame, 1 back up, wrapping round its 50 lines
        holdUntil("2", keys, 2, "startLogWith", (first + 3) % 50);
        holdUntil("1", keys, 1, "startLogWith", (first + 49) % 50);
        // 3 and 4, held for more than five frames, move the lines 10 pixels aside
        holdUntil("3", keys, 3, "scrollX", 10);
        // Checked again after release, to show the offset stays once the key is let go.
        assertEquals(10, Emulator.get("GameUtil", "scrollX"));
        holdUntil("4", keys, 4, "scrollX", 0);
        assertEquals(0, Emulator.get("GameUtil", "scrollX"));
        Emulator.press("SOFT1", keys, 17);
        assertEquals(false, Emulator.get("GameUtil", "showRecent"));
    }

    /** Holds a key until a field of GameUtil reaches the value, then lets it go. */
    static void holdUntil(String button, int[] keys, int index, String field, int value) throws Exception {
        Emulator.button(button, true);
        Object[] reached = new Object[1];
        // The array lets the lambda keep the last value it read, for the check after release.
        Emulator.waitUntil(() -> (reached[0] = Emulator.get("GameUtil", field)).equals(value));
        Emulator.button(button, false);
        // Waits until the game has seen the release, so the next hold starts from a clear key.
        Emulator.waitUntil(() -> keys[index] == 0);
        assertEquals(value, reached[0]);
    }

    @Test
    public void profilerMemoryTraceAndDebugOutput() throws Exception {
        final StringBuffer out = new StringBuffer();
        // Collects each log message on its own line; it is removed in the finally block so later
        // tests print nothing into it.
        LoggerAppender appender = e -> out.append(e.getMessage()).append('\n');
        Logger.addAppender(appender);
        try {
            // Printed before initProfiler, this yields the "Profile is not initialized" line.
            call("printProfileResults");
            call("initProfiler");
            call("profileBegin", 3);
            // The 30 ms sleep bounds slot 3's single sample from below, checked at the end.
            Thread.sleep(30);
            call("profileEnd", 3);
            call("printProfileResults");
            call("printMemory", "here");
            call("traceMemory", "first");
            call("traceMemory", "second");
            call("debugPrint", "plain line");
            // Only a true condition throws, with the given text as its message.
            call("throwIf", false, "not thrown");
            try {
                call("throwIf", true, "thrown");
                fail();
            } catch (Exception e) {
                assertEquals("thrown", e.getMessage());
            }
        } finally {
            Logger.removeAppender(appender);
        }
        String text = out.toString();
        assertTrue(text, text.contains("Profile is not initialized"));
        // With one sample, last, max and avg must all be the same number, hence the
        // back-reference.
        assertTrue(text, text.matches("(?s).*UPDATE AND DRAW TOP VIEW - last: (\\d+)ms max: \\1ms avg: \\1ms cnt: 1 times.*"));
        // A slot never timed prints max and avg as -1 and a count of 0.
        assertTrue(text, text.contains("10 - last: 0ms max: -1ms avg: -1ms cnt: 0 times"));
        assertTrue(text, text.matches("(?s).*here: \\d+ bytes left.*"));
        assertTrue(text, text.contains("traceMemory TOTAL: "));
        // ALLOC may be negative, so its sign is optional.
        assertTrue(text, text.matches("(?s).*traceMemory \\[second\\]  ALLOC: -?\\d+ B FREE: \\d+ B.*"));
        assertTrue(text, text.contains("plain line"));
        assertFalse(text, text.contains("not thrown"));
        assertTrue(text, text.contains("thrown"));
        int last = Integer.parseInt(text.replaceAll("(?s).*TOP VIEW - last: (\\d+)ms.*", "$1"));
        assertTrue(String.valueOf(last), last >= 30);

        // A new mutable image is white, so any other pixel in rows 54 to 67 shows drawProfile drew
        // there.
        Image image = Image.createImage(100, 80);
        call("drawProfile", 1, "slot", image.getGraphics());
        int[] row = new int[100 * 14];
        image.getRGB(row, 0, 100, 0, 54, 100, 14);
        assertTrue(java.util.Arrays.stream(row).anyMatch(p -> p != 0xFFFFFFFF));
    }
}
