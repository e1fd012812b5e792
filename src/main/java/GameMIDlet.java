/*
 * Boots the game: the first startApp builds the ScreenManager canvas, shows it full screen and
 * starts its loop on a thread of its own, while destroyApp stops that loop by clearing the shared
 * running flag.
 */
import java.io.IOException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The start: shows the ScreenManager canvas full screen and runs its loop.
 */
public final class GameMIDlet extends MIDlet {
    ScreenManager screen;

    protected void startApp() throws MIDletStateChangeException {
        // startApp can run again after a pause, and the null check keeps a second canvas and loop
        // thread from being made.
        if (screen == null) {
            try {
                screen = new ScreenManager(this);
            } catch (IOException e) {
                throw new MIDletStateChangeException(e.toString());
            }
            screen.setFullScreenMode(true);
            Display.getDisplay(this).setCurrent(screen);
            new Thread(screen).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        ScreenManager.running = false;
    }
}
