import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas principal do jogo e a sua thread.
 *
 * The thread advances the frames, starts requested sounds and repaints; key events become
 * keyStates, which the debug log viewers read.
 */
public class GameCanvas extends Canvas implements Runnable {
    /**
     * One entry per key in the 0-19 layout of ControlKeys. A press sets 1 and every painted frame
     * adds one while the key is held; a release sets -1, which goes back to 0 once a frame has
     * been painted with it.
     */
    static int[] keyStates = new int[20];
    static boolean musicOn = true;
    // Rival drivers' names, STR_NAMES_FIRST up to STR_NAMES_END in the string bank.
    static String[] names = new String[GameConstants.OPPONENT_COUNT];

    // While set the thread still repaints, but frames do not advance.
    boolean paused = false;

    SpriteSheet sheet;
    SpriteNode node;
    byte[] title;
    byte[] nameText;

    GameCanvas() {
        setFullScreenMode(true);
        new PlatformRequester();
    }

    public void run() {
        load();
        GameUtil.requestSound(GameConstants.SOUND_MENU, 0, -1);
        try {
            for (;;) {
                if (!paused && node != null) {
                    node.update();
                }
                if (GameUtil.playRequest) {
                    GameUtil.playSound();
                }
                repaint();
                serviceRepaints();
                Thread.sleep(ScreenLayout.frameDelay);
            }
        } catch (InterruptedException e) {
            // The host interrupts the MIDlet's threads once it is destroyed.
        }
    }

    /**
     * Loads the packs: the maths tables, the sprite sheet and its font, the string bank with the
     * drivers' names, and the menu music. Each step, and a failure, goes to the debug log.
     */
    void load() {
        try {
            GameUtil.loadResource(TypeCodes.TAG_ONE);
            GameUtil.loadTables(TypeCodes.ONE_0, TypeCodes.ONE_1, TypeCodes.ONE_2);
            log("tables loaded");

            sheet = new SpriteSheet();
            sheet.load(GameUtil.readChunk(TypeCodes.ONE_3), 0, 0, -1);
            sheet.charTables = new byte[][] { GameUtil.readByteArray(TypeCodes.TAG_ONE, TypeCodes.ONE_4) };
            sheet.textMetrics = GameUtil.readShortArray(TypeCodes.ONE_5);
            for (int i = 0; i < sheet.paletteCount; i++) {
                sheet.buildImages(i, 0, -1, -1);
            }
            log("sprite sheet loaded: " + sheet.frameCount + " frames");

            GameUtil.loadBankWide(TypeCodes.ONE_6);
            String text = "";
            for (int i = GameConstants.STR_NAMES_FIRST; i < GameConstants.STR_NAMES_END; i++) {
                names[i - GameConstants.STR_NAMES_FIRST] = GameUtil.getBankString(i);
                text += (i > GameConstants.STR_NAMES_FIRST ? "\n" : "") + names[i - GameConstants.STR_NAMES_FIRST];
            }
            title = GameConfig.GAME_TITLE.getBytes();
            nameText = text.getBytes();
            log("strings loaded: " + GameUtil.bankCount);

            GameUtil.loadResource(TypeCodes.TAG_TWO);
            GameUtil.allocSounds(GameConstants.SOUND_COUNT);
            GameUtil.loadSound(GameConstants.SOUND_MENU);
            GameUtil.closeResource();
            log("music loaded");

            node = new SpriteNode(sheet, GameConstants.CENTER_X, GameConstants.MENU_BOTTOM, null);
            node.setSequence(1);
            node.looping = true;
        } catch (Exception e) {
            log("load failed: " + e);
        }
    }

    /**
     * Writes a line to the record store log and to the recent lines.
     */
    static void log(String line) {
        GameUtil.addRecentLine(line);
        try {
            GameUtil.writeLog(line);
        } catch (Exception e) {
            // the recent lines still hold it
        }
    }

    void pauseGame() {
        paused = true;
    }

    void resumeGame() {
        paused = false;
        GameUtil.requestSound(GameConstants.SOUND_MENU, 0, -1);
    }

    protected void paint(Graphics g) {
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (node != null) {
            sheet.drawText(g, title, GameConstants.CENTER_X, ScreenLayout.marginTop, Graphics.HCENTER | Graphics.TOP);
            sheet.drawMultilineText(g, nameText, GameConstants.CENTER_X, GameConstants.MENU_TOP, Graphics.HCENTER | Graphics.TOP);
            node.updateCollisionBox();
            if (node.hasFlag(1)) {
                node.paint(g);
            }
            if (paused) {
                sheet.drawText(g, GameUtil.getBank(GameConstants.STR_PAUSED), GameConstants.CENTER_X, GameConstants.CENTER_Y, Graphics.HCENTER | Graphics.VCENTER);
            }
        }

        GameUtil.drawLog(g);
        GameUtil.drawRecentLines(g);

        // This frame has been painted: releases are over and held keys count one more.
        for (int i = 0; i < keyStates.length; i++) {
            if (keyStates[i] < 0) {
                keyStates[i] = 0;
            } else if (keyStates[i] > 0) {
                keyStates[i]++;
            }
        }
    }

    protected void keyPressed(int keyCode) {
        int key = getKeyIndex(keyCode);
        if (key < 0) {
            return;
        }
        keyStates[key] = 1;
        if (key == ControlKeys.CTRL_SOFT_RIGHT) {
            // URL first, then the flag, as PlatformRequester asks.
            PlatformRequester.requestUrl = GloftNTSR.midlet.getAppProperty("MIDlet-Info-URL");
            PlatformRequester.pendingRequest = true;
        }
    }

    protected void keyReleased(int keyCode) {
        int key = getKeyIndex(keyCode);
        if (key >= 0) {
            keyStates[key] = -1;
        }
    }

    /**
     * Maps a key code to its ControlKeys index, or -1 for a key outside the layout.
     */
    int getKeyIndex(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        if (keyCode == KEY_STAR) {
            return ControlKeys.CTRL_STAR;
        }
        if (keyCode == KEY_POUND) {
            return ControlKeys.CTRL_POUND;
        }
        if (keyCode == ScreenSettings.keyLeft) {
            return ControlKeys.CTRL_SOFT_LEFT;
        }
        if (keyCode == ScreenSettings.keyRight) {
            return ControlKeys.CTRL_SOFT_RIGHT;
        }
        try {
            switch (getGameAction(keyCode)) {
                case UP:
                    return ControlKeys.CTRL_UP;
                case DOWN:
                    return ControlKeys.CTRL_DOWN;
                case LEFT:
                    return ControlKeys.CTRL_LEFT;
                case RIGHT:
                    return ControlKeys.CTRL_RIGHT;
                case FIRE:
                    return ControlKeys.CTRL_FIRE;
            }
        } catch (IllegalArgumentException e) {
            // not a key code of this device
        }
        return -1;
    }
}
