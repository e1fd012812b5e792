import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start and the exit, in a JVM of their own: the exit ends the MIDlet. */
public class StartTest extends GameDriver {
    @Test
    public void startShowsMainMenuWithBorder() {
        assertEquals(37, ScreenManager.root.screenType);
        // The top bevel's outer line, between the corner tiles.
        assertEquals(7285248, pixels(88, 0, 1, 1)[0] & 0xFFFFFF);
    }

    @Test
    public void exitEndsTheMidlet() {
        press(UP, FIRE);
        assertEquals(40, active().screenType);
        waitUntil(() -> !ScreenManager.running);
    }
}
