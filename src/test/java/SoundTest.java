import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/**
 * GameUtil's sound calls. The game's canvas thread plays what is requested, as in the game.
 */
public class SoundTest {
    static Object call(String method, Object... args) throws Exception {
        return Emulator.call("GameUtil", method, args);
    }

    static Object get(String field) throws Exception {
        return Emulator.get("GameUtil", field);
    }

    /** Waits for the canvas thread to take the request and for the sound it left playing. */
    static void played(int pid) throws Exception {
        Emulator.waitUntil(() -> get("playRequest").equals(false) && get("pid").equals(pid));
        assertEquals(false, get("playRequest"));
        assertEquals(pid, get("pid"));
    }

    static byte[][] loadMusic(int slots) throws Exception {
        call("loadResource", "/2");
        call("allocSounds", slots);
        call("loadSound", 0);
        call("loadSound", -1);
        call("closeResource");
        return (byte[][]) get("soundData");
    }

    /** Leaves the game's menu music loaded and playing, as the game had it. */
    @After
    public void restoreMusic() throws Exception {
        loadMusic(5);
        call("requestSound", 0, 0, -1);
    }

    @Test
    public void loadPlayStopAndRelease() throws Exception {
        Emulator.midlet();
        byte[][] sounds = loadMusic(2);
        assertEquals("MThd", new String(sounds[0], 0, 4));
        assertNull(sounds[1]);

        call("stopPlayer");
        call("queueSound", 0);
        assertEquals(1, get("nextLoopCount"));
        played(0);
        assertEquals(true, call("isPlaying"));
        // sound 0 is not restarted while it plays
        call("requestSound", 0, 0, -1);
        assertEquals(false, get("playRequest"));

        call("stopAllSounds");
        assertEquals(-1, get("pid"));
        assertEquals(false, call("isPlaying"));

        // a sound without data stops the player and plays nothing
        call("requestSound", 1, 0, 1);
        played(-1);

        call("clearSound", 0);
        assertNull(sounds[0]);
        call("releaseSoundData");
        assertNull(get("soundData"));
    }

    @Test
    public void requestRules() throws Exception {
        Emulator.midlet();
        call("stopPlayer");
        // ids of 4 and more, and negative ones, are ignored
        call("requestSound", 4, 0, 1);
        call("requestSound", -1, 0, 1);
        assertEquals(false, get("playRequest"));
        // nothing while the music is off
        Emulator.set("GameCanvas", "musicOn", false);
        call("requestSound", 1, 0, 1);
        Emulator.set("GameCanvas", "musicOn", true);
        assertEquals(false, get("playRequest"));
        // nothing while a sound is preloaded
        Emulator.set("GameUtil", "preloadedSoundId", 2);
        call("requestSound", 1, 0, 1);
        call("queueSound", 1);
        Emulator.set("GameUtil", "preloadedSoundId", -1);
        assertEquals(false, get("playRequest"));
    }
}
