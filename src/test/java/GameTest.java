/*
 * Drives the running game by key presses along each path through its menus and checks where each
 * path ends. A test looks at the screen type of the widget taking keys, at the root's type, at
 * ScreenManager and Widget statics, or at painted pixels. Every test starts back at the main menu.
 * A press returns only after a frame has used its key, so a check right after it sees that frame's
 * result. waitFor and waitForRoot cover changes that need a countdown or the blank delay.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class GameTest extends GameDriver {
    @Test
    public void menuItemOpensChildAndBackReturns() {
        // DOWN then FIRE opens the main menu's second item.
        press(DOWN, FIRE);
        assertEquals(4, active().screenType);
        press(BACK);
        assertEquals(37, active().screenType);
        // Back is ignored at the main menu root.
        press(BACK);
        assertEquals(37, active().screenType);
    }

    @Test
    public void overlayShowsScoreAndCloses() {
        // The overlay's rectangle is captured at the main menu, so it can be compared once the
        // overlay closes.
        int[] menu = pixels(38, 98, 100, 24);
        press(UP, UP, UP, FIRE);
        assertEquals(7, active().screenType);
        // The score changes between paints without any frame running, and the pixels still differ
        // because paintOverlay reads the score as it paints.
        Widget.accumulator = 5;
        int[] five = pixels(38, 98, 100, 24);
        Widget.accumulator = 17;
        assertFalse(Arrays.equals(menu, five));
        assertFalse(Arrays.equals(five, pixels(38, 98, 100, 24)));
        // Any key closes the overlay.
        press(LEFT);
        assertEquals(37, active().screenType);
        assertTrue(Arrays.equals(menu, pixels(38, 98, 100, 24)));
    }

    @Test
    public void titleBoxOpensAboutAndBackReturns() {
        press(UP, UP, FIRE);
        assertEquals(2, active().screenType);
        press(FIRE);
        waitFor(34);
        press(BACK);
        assertEquals(37, active().screenType);
    }

    @Test
    public void newGameGoesThroughLevelSelectAndIntroIntoPlay() {
        // RIGHT does not move a vertical menu, so FIRE opens item 0, the new-game confirm. LEFT
        // then FIRE answers with choice 0, which shows the message box; its countdown leads on to
        // level select, type 23.
        press(RIGHT, FIRE);
        assertEquals(15, active().screenType);
        press(LEFT, FIRE);
        assertEquals(8, active().screenType);
        waitFor(23);
        // DOWN picks level 1. The intro, state 3, names it and then leads on to play, whose
        // layoutIndex is the level.
        press(DOWN, FIRE);
        waitForRoot(3);
        assertEquals(1, ScreenManager.selectedIndex);
        waitFor(21);
        assertEquals(1, ScreenManager.root.layoutIndex);
    }

    @Test
    public void confirmNoAndBackClose() {
        // RIGHT picks the second choice, and FIRE on it only closes. The reopened confirm still
        // holds that choice, and BACK closes it too.
        press(FIRE, RIGHT, FIRE);
        assertEquals(37, active().screenType);
        press(FIRE, BACK);
        assertEquals(37, active().screenType);
    }

    @Test
    public void finishingLevelRaisesScoreThenScoreScreenThenMenu() {
        int score = Widget.accumulator;
        startPlay();
        // FIRE before the end does nothing; UP at the top stays there.
        press(FIRE, UP);
        assertEquals(ScreenManager.scrollY, ScreenManager.scrollTop);
        assertEquals(21, active().screenType);
        for (int i = 0; i < 40; i++) {
            press(DOWN);
        }
        press(FIRE);
        assertEquals(score + 1, Widget.accumulator);
        assertEquals(42, active().screenType);
        waitForRoot(25);
        waitFor(37);
    }

    @Test
    public void pauseFromPlayOpensItemsAndBackResumes() {
        startPlay();
        // BACK in play leads to the pause screen, type 26.
        press(BACK);
        waitFor(26);
        press(DOWN, FIRE);
        assertEquals(4, active().screenType);
        press(BACK);
        assertEquals(26, active().screenType);
        // From item 1, two UPs wrap to item 4, the score message box, and after its countdown the
        // pause screen takes keys again.
        press(UP, UP, FIRE);
        assertEquals(8, active().screenType);
        waitFor(26);
        press(BACK);
        waitFor(21);
    }

    @Test
    public void quitThroughConfirmRestarts() {
        startPlay();
        press(BACK);
        waitFor(26);
        // The first FIRE opens pause item 0, a confirm; the second answers with choice 0, which
        // sends back on the root.
        press(FIRE, FIRE);
        assertEquals(37, ScreenManager.root.screenType);
        assertEquals(0, ScreenManager.cursor);
    }

    @Test
    public void mainPanelPlayReplaysSelectedLevel() {
        // Set directly, so the main panel's Play replays level 1.
        ScreenManager.selectedIndex = 1;
        startPlay();
        assertEquals(1, ScreenManager.root.layoutIndex);
    }

    @Test
    public void helpShowsTopicsAndChangesTopic() {
        // Main menu item 2 opens the first list, and its item 1 opens help at page 1. LEFT stops
        // at page 0, and seven RIGHTs stop at page 5.
        press(DOWN, DOWN, FIRE, DOWN, FIRE);
        waitFor(29);
        assertEquals(1, ScreenManager.root.pageIndex);
        press(LEFT, LEFT);
        assertEquals(0, ScreenManager.root.pageIndex);
        for (int i = 0; i < 7; i++) {
            press(RIGHT);
        }
        assertEquals(5, ScreenManager.root.pageIndex);
        press(BACK);
        assertEquals(37, active().screenType);
    }

    @Test
    public void optionSetInDialogStaysAfterBackAndOtherScreens() {
        // Options item 2 opens dialog type 11 on slot 17. LEFT stores 1, and BACK pops the dialog,
        // freeing stack entry 0.
        press(DOWN, FIRE, DOWN, FIRE);
        waitFor(44);
        press(DOWN, DOWN, FIRE);
        assertEquals(11, active().screenType);
        press(LEFT, BACK);
        assertEquals(44, active().screenType);
        assertEquals(-1, ScreenManager.dialogStack[0]);
        assertEquals(1, ScreenManager.screenValues[17]);
        // Main menu, play with its layers and notice, the score screen, and back to options.
        press(BACK);
        startPlay();
        press(BACK);
        waitFor(26);
        // From pause, item 1 and then the main panel's Options lead back to the options screen,
        // where slot 17 has kept its value.
        press(DOWN, FIRE, DOWN, FIRE);
        waitFor(44);
        assertEquals(1, ScreenManager.screenValues[17]);
        press(DOWN, DOWN, FIRE, RIGHT, FIRE);
        assertEquals(0, ScreenManager.screenValues[17]);
    }

    @Test
    public void dialogsAndScreensDoNotRunThePoolDry() {
        // Each round opens and closes six dialogs and then leaves options. An unchanged poolTop
        // means every widget taken from the pool went back.
        int free = Widget.poolTop;
        for (int i = 0; i < 3; i++) {
            press(DOWN, FIRE, DOWN, FIRE);
            waitFor(44);
            for (int j = 0; j < 6; j++) {
                press(FIRE, BACK, DOWN);
            }
            press(BACK);
            assertEquals(free, Widget.poolTop);
        }
    }

    @Test
    public void pageOpensMovesAndClosesByExitCode() {
        // Main menu item 3 opens the second list, and its item 1 opens page 1.
        press(DOWN, DOWN, DOWN, FIRE, DOWN, FIRE);
        waitFor(39);
        assertEquals(1, ScreenManager.activePage[0]);
        press(UP);
        assertEquals(0, ScreenManager.activePage[1]);
        for (int i = 0; i < 6; i++) {
            press(DOWN);
        }
        // Eight lines, five shown: the top line stops at 3.
        assertEquals(3, ScreenManager.activePage[1]);
        press(FIRE);
        assertEquals(37, active().screenType);
        assertEquals(0, ScreenManager.cursor);
    }
}
