import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Runs the packaged MIDlet in MicroEmulator (headless, memory record stores, the handset
 * descriptor) and reaches the game's classes, which live in the emulator's MIDlet class loader.
 */
final class Emulator {
    private static Common common;

    /** Starts the emulator once and returns the running MIDlet. */
    static synchronized MIDlet midlet() throws Exception {
        if (common == null) {
            Headless.main(new String[] {"--rms", "memory", "--device", "device/handset.xml",
                    System.getProperty("midlet.jar")});
            common = (Common) MIDletBridge.getMicroEmulator();
        }
        return waitForGame();
    }

    /** Destroys the running MIDlet and starts it again, as a second start of the game. */
    static synchronized MIDlet restart() throws Exception {
        MIDlet old = midlet();
        MIDletBridge.getMIDletAccess(old).destroyApp(true);
        common.initMIDlet(true);
        waitUntil(() -> MIDletBridge.getCurrentMIDlet() != old);
        return waitForGame();
    }

    private static MIDlet waitForGame() throws Exception {
        // started, shown, and done loading its packs
        if (!waitUntil(() -> {
            MIDlet m = MIDletBridge.getCurrentMIDlet();
            return m != null && m.getClass().getName().equals("GloftNTSR")
                    && Display.getDisplay(m).getCurrent() == get("GloftNTSR", "gameCanvas")
                    && get(get("GloftNTSR", "gameCanvas"), "node") != null;
        })) {
            throw new AssertionError("the MIDlet did not start");
        }
        return MIDletBridge.getCurrentMIDlet();
    }

    static Class<?> type(String name) throws Exception {
        return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass(name);
    }

    static Object get(String type, String field) throws Exception {
        return get(type(type), null, field);
    }

    static Object get(Object target, String field) throws Exception {
        return get(target.getClass(), target, field);
    }

    private static Object get(Class<?> type, Object target, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(target);
    }

    static void set(String type, String field, Object value) throws Exception {
        set(type(type), null, field, value);
    }

    static void set(Object target, String field, Object value) throws Exception {
        set(target.getClass(), target, field, value);
    }

    private static void set(Class<?> type, Object target, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Calls a static method of one of the game's classes. */
    static Object call(String type, String method, Object... args) throws Exception {
        return invoke(type(type), null, method, args);
    }

    /** Calls a method of one of the game's objects. */
    static Object callOn(Object target, String method, Object... args) throws Exception {
        return invoke(target.getClass(), target, method, args);
    }

    /** Creates one of the game's objects. */
    static Object create(String type, Object... args) throws Exception {
        for (Constructor<?> c : type(type).getDeclaredConstructors()) {
            if (accepts(c.getParameterTypes(), args)) {
                c.setAccessible(true);
                return c.newInstance(args);
            }
        }
        throw new NoSuchMethodException(type + " constructor");
    }

    /** Runs a piece of a test in the display's event thread, between two paints of the canvas. */
    static Object serially(final Callable<Object> work) throws Exception {
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet()).callSerially(new Runnable() {
            public void run() {
                try {
                    result[0] = work.call();
                } catch (Throwable e) {
                    result[1] = e;
                }
                done.countDown();
            }
        });
        done.await();
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        }
        if (result[1] != null) {
            throw (Error) result[1];
        }
        return result[0];
    }

    private static Object invoke(Class<?> type, Object target, String name, Object[] args) throws Exception {
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {
                m.setAccessible(true);
                try {
                    return m.invoke(target, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    if (e.getCause() instanceof Exception) {
                        throw (Exception) e.getCause();
                    }
                    throw (Error) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            if (p.isPrimitive()) {
                if (args[i] == null || !wrapper(p).isInstance(args[i])) {
                    return false;
                }
            } else if (args[i] != null && !p.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrapper(Class<?> p) {
        return p == int.class ? Integer.class : p == boolean.class ? Boolean.class : p == long.class ? Long.class
                : p == short.class ? Short.class : p == byte.class ? Byte.class : Character.class;
    }

    /** The emulated screen, which the canvas thread paints into. */
    static NoUiDisplayComponent screen() throws Exception {
        Field f = Common.class.getDeclaredField("emulatorContext");
        f.setAccessible(true);
        return (NoUiDisplayComponent) ((org.microemu.EmulatorContext) f.get(common)).getDisplayComponent();
    }

    /** A pixel of the screen, 0xRRGGBB, as last painted (read between two paints). */
    static int pixel(final int x, final int y) throws Exception {
        final J2SEMutableImage image = (J2SEMutableImage) screen().getDisplayImage();
        return (Integer) serially(() -> ((java.awt.image.BufferedImage) image.getImage()).getRGB(x, y) & 0xFFFFFF);
    }

    /** Presses or releases one of the handset's buttons by its descriptor name (SOFT1, SELECT, 1...). */
    static void button(String name, boolean press) throws Exception {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        Vector<?> buttons = DeviceFactory.getDevice().getButtons();
        for (int i = 0; i < buttons.size(); i++) {
            J2SEButton b = (J2SEButton) buttons.get(i);
            if (b.getName().equals(name)) {
                if (press) {
                    input.buttonPressed(b, '\0');
                } else {
                    input.buttonReleased(b, '\0');
                }
                return;
            }
        }
        throw new AssertionError("no button " + name);
    }

    /** Presses and releases a button, and waits until the canvas has painted both. */
    static void press(String button, int[] keys, int index) throws Exception {
        button(button, true);
        waitUntil(() -> keys[index] >= 2);
        button(button, false);
        waitUntil(() -> keys[index] == 0);
        Thread.sleep(100);
    }

    /** Waits up to ten seconds for the condition, and tells whether it came true. */
    static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
        return true;
    }
}
