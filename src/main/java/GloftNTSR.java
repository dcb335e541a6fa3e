import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet principal do jogo.
 *
 * Ciclo de vida:
 *   startApp()   -> cria ou retoma o GameCanvas
 *   pauseApp()   -> para o audio e pausa o jogo
 *   destroyApp(b)-> notifyDestroyed()
 */
public final class GloftNTSR extends MIDlet {
    // MIDlet singleton (referenciado por outros)
    static GloftNTSR midlet;
    // Display do MIDP
    static Display display = null;
    // Canvas principal do jogo
    static GameCanvas gameCanvas = null;
    static boolean launched = false;
    public GloftNTSR() {
        // The constructor stores this instance in the static field before startApp runs, so other
        // classes can reach the MIDlet through it.
        midlet = this;
    }

    public void startApp() {
        if (display == null) {
            display = Display.getDisplay(this);
        }

        // A non-null canvas means this is a resume after pauseApp. Only the first start creates
        // the canvas and its thread.
        if (gameCanvas == null) {
            // Primeiro start
            gameCanvas = new GameCanvas();
            display.setCurrent(gameCanvas);
            new Thread(gameCanvas).start();
        } else {
            display.setCurrent(gameCanvas);
            gameCanvas.resumeGame(); // retoma o jogo
        }
    }

    public void pauseApp() {
        GameUtil.stopAllSounds();  // para todo o audio
        // This assumes startApp has already run, because gameCanvas is null until then.
        gameCanvas.pauseGame();
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed(); // comando para encerrar o MIDlet
    }
}
