import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Boots the real GameMIDlet once in MicroEmulator's headless mode and drives it by the emulator's
 * key codes. Each test starts at the main menu, restarted the way back on a root restarts it.
 */
public abstract class GameDriver {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, BACK = -7;

    static GameMIDlet midlet;
    static ScreenManager screen;

    @BeforeClass
    public static void boot() {
        System.setProperty("java.awt.headless", "true");
        Thread thread = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"}));
        thread.setDaemon(true);
        thread.start();
        waitUntil(() -> ScreenManager.midlet != null && ScreenManager.midlet.screen != null);
        midlet = ScreenManager.midlet;
        screen = midlet.screen;
    }

    @Before
    public void toMainMenu() {
        synchronized (screen) {
            ScreenManager.cursor = 0;
            ScreenManager.nextState = 0;
            ScreenManager.resetGame();
        }
    }

    static void waitUntil(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 8000;
        while (true) {
            synchronized (screen == null ? GameDriver.class : screen) {
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            assertTrue("timed out", System.currentTimeMillis() < until);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Presses each key and waits until a frame has taken it. */
    void press(int... codes) {
        for (int code : codes) {
            screen.keyPressed(code);
            waitUntil(() -> ScreenManager.key == 0);
        }
    }

    /** The widget that takes the keys: the root or its chain of active children. */
    static Widget active() {
        Widget w = ScreenManager.root;
        while (w.activeChildIndex >= 0) {
            w = w.children[w.activeChildIndex];
        }
        return w;
    }

    void waitFor(int type) {
        waitUntil(() -> active().screenType == type);
    }

    void waitForRoot(int type) {
        waitUntil(() -> ScreenManager.root.screenType == type);
    }

    /** Paints the screen and returns the pixels of a rectangle. */
    int[] pixels(int x, int y, int width, int height) {
        Image image = Image.createImage(176, 220);
        screen.paint(image.getGraphics());
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, x, y, width, height);
        return rgb;
    }

    void startPlay() {
        press(DOWN, FIRE, FIRE);
        waitFor(21);
    }
}
