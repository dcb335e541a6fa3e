/**
 * PlatformRequester - thread auxiliar que abre URLs pendentes.
 *
 * Semântica de uso:
 *   1. Alguém seta pendingRequest=true + requestUrl=<URL>
 *   2. Esta thread detecta, volta pendingRequest a false e chama
 *      GloftNTSR.midlet.platformRequest(requestUrl)
 */
public class PlatformRequester implements Runnable {
    /**
     * Callers must set requestUrl before pendingRequest, because the thread reads the URL as soon
     * as it sees the flag.
     */
    static volatile boolean pendingRequest = false;
    static volatile String  requestUrl     = null;

    static int sleepCounter = 0;

    /**
     * Every instance starts its own polling thread, which never ends.
     */
    public PlatformRequester() {
        new Thread(this).start();
    }

    public void run() {
        for (;;) {
            try {
                if (pendingRequest) {
                    try {
                        // The flag is cleared before the call, so a failing request is dropped,
                        // not retried.
                        pendingRequest = false;
                        // Chama MIDlet.platformRequest(url) - abre em browser nativo
                        GloftNTSR.midlet.platformRequest(requestUrl);
                    } catch (Exception ignored) {
                        // no-op
                    }
                }
                // Polling every 500 ms means a request can wait up to half a second before it is
                // handled.
                Thread.sleep(500L);
            } catch (Exception ignored) {
                // no-op
            }
        }
    }
}
