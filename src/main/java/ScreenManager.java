/*
 * Runs the game on one canvas, where a loop thread updates the root Widget and then repaints,
 * pausing 50 ms between frames. Key presses, each frame's update and painting all hold the canvas
 * lock. The frame's key is cleared at its end, so a press acts in one frame only. Screens change
 * through nextState: the loop blanks the root, and updateBlank builds the asked screen after a
 * short delay. Screens share static state: screenValues slots chosen by a widget's screenId, the
 * message with its follow-up action, the scroll area and the dialog stack.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's canvas and loop. It keeps the root widget, the key of the frame and the states, and
 * holds the update and paint routine of every screen type that Widget dispatches to.
 */
public final class ScreenManager extends Canvas implements Runnable, LayoutConstants {
    // The right soft key. Other keys are kept as Canvas game actions, the left soft key as FIRE.
    static final int BACK = -7;

    // The dialog type and the screenValues slot of each setting of sources[6]. No builder sets
    // these slots as its screenId.
    static final int[] dialogTypes = {9, 10, 11, 12, 13, 43};
    static final int[] settingSlots = {15, 16, 17, 18, 19, 21};

    /**
     * The running MIDlet, kept so that updateOpaqueLayer can end it from the loop thread.
     */
    static GameMIDlet midlet;
    /**
     * Cleared by destroyApp; the loop checks it once per frame and stops after the frame in
     * progress.
     */
    static boolean running;
    static Widget root;
    /**
     * state is the screen on show, and code asks for another by setting nextState; run switches at
     * the start of its next frame, and state 0 builds the main menu, type 37.
     */
    static int state;
    static int nextState;
    /**
     * The main menu's highlight, kept outside any widget, so resetGame leaves it as it was.
     */
    static int cursor;
    static int selectedIndex;
    /**
     * The key of this frame: a game action, FIRE for the left soft key, BACK, or 0 for none. A
     * second press in one frame replaces the first.
     */
    static int key;
    /**
     * Indexes among their parent's children of the open setting dialogs, filled from entry 0, with
     * -1 for a free entry.
     */
    static int[] dialogStack;
    /**
     * Values found by a widget's screenId: a menu's highlighted item, a confirm's choice or a
     * setting's on or off. They outlive the widgets, so a choice stays when its screen is built
     * again.
     */
    static int[] screenValues;
    static TextSource[] sources;
    /**
     * The open page as {list, top line, lines shown, highlighted line}, set by openPage and moved
     * in place by updatePage.
     */
    static int[] activePage;
    static int exitCode;

    // What the message box and the notice draw, and the action they apply when their countdown
    // ends.
    static String message = "";
    static int messageAction = -1;
    static int messageArg = -1;

    // The scroll area: its clip rectangle, the text's current top, the step and the text's height.
    static int scrollX;
    static int scrollY;
    static int scrollW;
    static int scrollH;
    static int scrollTop;
    static int scrollStep;
    static int scrollHeight;

    ScreenManager(GameMIDlet owner) throws IOException {
        midlet = owner;
        // The pool is filled before root is taken from it, and the texts are loaded before any
        // screen can read them; a failed load reaches startApp as an IOException.
        Widget.initPool();
        Widget.setRenderer(new TileMap("/tiles.png"));
        sources = loadSources("/texts.txt");
        dialogStack = new int[4];
        for (int i = 0; i < 4; i++) {
            dialogStack[i] = -1;
        }
        screenValues = new int[31];
        state = 0;
        nextState = 0;
        cursor = 0;
        selectedIndex = 0;
        key = 0;
        root = Widget.acquire();
        root.setup(37, 0, 0, 176, 220, true);
        running = true;
    }

    /**
     * Reads the UTF-8 text resource: one entry a line, and a blank line between two sources.
     */
    private static TextSource[] loadSources(String resource) throws IOException {
        // The whole resource is read into memory before decoding, so no multibyte UTF-8 character
        // is split.
        InputStream in = ScreenManager.class.getResourceAsStream(resource);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) {
            bytes.write(b);
        }
        in.close();
        String text = new String(bytes.toByteArray(), "UTF-8");

        Vector list = new Vector();
        TextSource source = null;
        // Only '\n' ends a line. An empty line closes the current source and the next non-empty
        // line opens a new one, so "a\nb\n\nc" gives the two sources [a, b] and [c]. Repeated
        // blank lines add no empty source, and a last line without '\n' still counts.
        for (int start = 0, end; start < text.length(); start = end + 1) {
            end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            if (end == start) {
                source = null;
            } else {
                if (source == null) {
                    list.addElement(source = new TextSource());
                }
                source.entries.addElement(text.substring(start, end));
            }
        }
        TextSource[] result = new TextSource[list.size()];
        list.copyInto(result);
        return result;
    }

    public void run() {
        while (running) {
            // This is the same lock that paint and keyPressed hold, so the key cannot change
            // during an update and no paint sees a half-built tree.
            synchronized (this) {
                if (nextState != state) {
                    // The root goes blank first; updateBlank builds the asked screen.
                    state = nextState;
                    root.removeAllChildren();
                    root.setScreen(1);
                }
                root.update();
                // Flags raised during the update become the next frame's state change. When both
                // are set, the later check wins, so play (21) takes the place of pause (26).
                if (Widget.pendingPause) {
                    Widget.pendingPause = false;
                    nextState = 26;
                }
                if (Widget.pendingRepeat) {
                    Widget.pendingRepeat = false;
                    nextState = 21;
                }
                // Clearing the key here makes each press act in one frame only; the test driver
                // waits for this 0 to know that a press was taken.
                key = 0;
            }
            // Painting runs outside the loop's lock because paint takes that lock itself, and
            // serviceRepaints waits for the paint, so it ends before the sleep.
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    protected synchronized void paint(Graphics g) {
        // Clears the whole 176 by 220 screen to black under a full clip before the tree paints
        // over it.
        g.setClip(0, 0, 176, 220);
        g.setColor(0);
        g.fillRect(0, 0, 176, 220);
        g.setFont(textFont);
        root.paint(g);
    }

    protected synchronized void keyPressed(int code) {
        // The left soft key, -6, becomes FIRE so that it confirms like the fire key; a code with
        // no game action gives 0, which no update reads as a key.
        key = code == BACK ? BACK : code == -6 ? FIRE : getGameAction(code);
    }

    /**
     * Applies one effect through the widget's pending action, then clears it.
     */
    static void act(Widget w, int action, int arg) {
        // pendingAction and pendingArg are shared statics, and resetting them to -1 right after
        // keeps a later applyPending from repeating the effect.
        Widget.pendingAction = action;
        Widget.pendingArg = arg;
        w.applyPending();
        Widget.pendingAction = -1;
        Widget.pendingArg = -1;
    }

    static void showMessage(Widget box, String text, int action, int arg) {
        // Only one message and one follow-up are held, so a newer showMessage also changes what an
        // earlier, still counting box will show and do.
        message = text;
        messageAction = action;
        messageArg = arg;
        box.show();
    }

    static String text(int index) {
        return sources[0].get(index);
    }

    static String scoreLine() {
        return text(19) + Widget.accumulator;
    }

    static String settingLine(int setting) {
        // Setting i reads slot settingSlots[i]: a nonzero value shows text 22 and zero shows text
        // 23. For example, setting 2 with screenValues[17] = 1 ends in text 22.
        return sources[6].get(setting) + ": " + text(screenValues[settingSlots[setting]] != 0 ? 22 : 23);
    }

    /**
     * Wraps around: with count 4, UP from 0 gives (0 + 4 - 1) % 4 = 3 and DOWN from 3 gives 0.
     * Other keys keep the item, and count must be above 0.
     */
    static int moveCursor(int selected, int count) {
        if (key == DOWN) {
            return (selected + 1) % count;
        }
        if (key == UP) {
            return (selected + count - 1) % count;
        }
        return selected;
    }

    /**
     * Moves the highlight of a menu that keeps it in its screenValues slot.
     */
    static int select(Widget w, int count) {
        return screenValues[w.screenId] = moveCursor(screenValues[w.screenId], count);
    }

    static Widget addLayer(Widget w, int type) {
        Widget layer = Widget.acquire();
        // The layer comes from the pool and is made visible directly, not through show.
        layer.setScreen(type);
        layer.visible = true;
        w.addChild(layer);
        return layer;
    }

    static void resetGame() {
        // Only state is reset, so callers set nextState to 0 as well, or run switches away again
        // on its next frame; cursor is kept.
        root.removeAllChildren();
        root.setup(37, 0, 0, 176, 220, true);
        state = 0;
    }

    static void initScrollArea(int x, int y, int w, int h, int top, int step) {
        scrollX = x;
        scrollY = y;
        scrollW = w;
        scrollH = h;
        scrollTop = top;
        scrollStep = step;
    }

    /**
     * Scrolls a text in the scroll area by its step with UP and DOWN, and tells whether the text's
     * end is in view.
     */
    static boolean scroll(String text) {
        // The text is measured with a null graphics on every call, so a new text takes effect at
        // once.
        scrollHeight = drawText(null, text, 0, 0, scrollW);
        // end is the lowest top, the one that puts the text's last line at the area's bottom. With
        // scrollY 40, scrollH 100 and a text 160 high, end = min(40, -20) = -20. A text that fits
        // gives scrollY, so it is at its end while scrollTop is scrollY.
        int end = Math.min(scrollY, scrollY + scrollH - scrollHeight);
        if (key == UP) {
            // UP moves the text down toward its start, but never below scrollY; DOWN moves it up,
            // but never past end. With step 12 from 40 the top goes 28, 16, and so on, stopping at
            // -20.
            scrollTop = Math.min(scrollTop + scrollStep, scrollY);
        } else if (key == DOWN) {
            scrollTop = Math.max(scrollTop - scrollStep, end);
        }
        return scrollTop == end;
    }

    static void openPage(int page, int top, int shown, int highlighted, int code) {
        activePage = new int[] {page, top, shown, highlighted};
        exitCode = code;
    }

    static void popDialog() {
        int depth = 0;
        // Finds the top entry, the last filled one before a free one, at most entry 3; entry 0
        // must be filled.
        while (depth < 3 && dialogStack[depth + 1] >= 0) {
            depth++;
        }
        // The dialog is looked up among the root's children, but the slot that gets cleared is the
        // root's last, so the popped dialog has to be the root's last child.
        Widget dialog = root.children[dialogStack[depth]];
        dialogStack[depth] = -1;
        // The next setScreen on the pooled widget zeroes the slot it holds, so it leaves the
        // setting's slot for slot 0, which the main menu does not read.
        dialog.screenId = 0;
        dialog.release();
        root.children[--root.childCount] = null;
        // This leaves the root with no active child.
        root.activeChildIndex = -1;
    }

    static void updateBlank(Widget w) {
        // The blank screen lasts until transitionTimer reaches 4, which is three idle frames when
        // it starts from 0.
        if (++w.transitionTimer < 4) {
            return;
        }
        // State 0 stands for the main menu, type 37; any other state is itself the screen type to
        // build.
        w.setup(state == 0 ? 37 : state, 0, 0, 176, 220, true);
        w.needsReset = state != 0;
        // State 3 is a level's intro, which names the selected level from sources[1] and then,
        // through action 5 with 21, leads on to play. State 25 shows the score and leads on to
        // state 0.
        if (state == 3) {
            showMessage(w.children[0], sources[1].get(selectedIndex), 5, 21);
        } else if (state == 25) {
            showMessage(w.children[0], scoreLine(), 5, 0);
        } else if (state == 21) {
            // updatePlay reads children[0] and shows children[2], so the order of these layers
            // matters; the last one stays hidden until showMessage shows it.
            addLayer(w, 30);
            addLayer(w, 31);
            addLayer(w, 42).visible = false;
        }
    }

    static void updateMainMenu(Widget w) {
        // Here w.layoutIndex serves as the item count, and FIRE shows the child at the highlighted
        // item's index.
        cursor = moveCursor(cursor, w.layoutIndex);
        if (key == FIRE) {
            w.children[cursor].show();
        }
    }

    static void updateConfirm(Widget w) {
        if (key == LEFT || key == RIGHT) {
            // LEFT picks choice 0 and RIGHT choice 1; the choice is kept in the confirm's slot, so
            // it is still there when the confirm opens again.
            screenValues[w.screenId] = key == LEFT ? 0 : 1;
        } else if (key == FIRE && screenValues[w.screenId] == 0) {
            // Choice 0 on type 15 shows message box child 1, whose action 5 with 23 leads on to
            // level select. FIRE on choice 1, or BACK, only hides the confirm.
            if (w.screenType == 15) {
                showMessage(w.children[1], text(18), 5, 23);
            } else {
                // Yes on Quit restarts the way back does on a root.
                root.handleBack();
            }
        } else if (key == FIRE || key == BACK) {
            w.hide();
        }
    }

    static void updateMainPanel(Widget w) {
        int item = select(w, w.layoutIndex);
        if (key == FIRE) {
            // Play replays the selected level; Options goes to state 44.
            act(w, item == 0 ? 2 : 5, 44);
        } else if (key == BACK) {
            w.hide();
        }
    }

    static void updateFirstListPanel(Widget w) {
        updateList(w, sources[6].getCount(), 29);
    }

    static void updateSecondListPanel(Widget w) {
        updateList(w, sources[5].getCount(), 39);
    }

    /**
     * FIRE opens the highlighted entry as a root screen, which reads it from the root's pageIndex.
     */
    static void updateList(Widget w, int count, int screen) {
        int item = select(w, count);
        if (key == FIRE) {
            root.pageIndex = item;
            act(w, 5, screen);
        } else if (key == BACK) {
            w.hide();
        }
    }

    static void updateOverlay() {
        // Any key closes the overlay, which is found as the root's active child rather than
        // through w.
        if (key != 0) {
            root.children[root.activeChildIndex].hide();
        }
    }

    static void updateTitle(Widget w) {
        if (key == FIRE) {
            // FIRE leads on to the about screen, state 34.
            act(w, 5, 34);
        } else if (key == BACK) {
            w.hide();
        }
    }

    static void updateAbout(Widget w) {
        if (key == FIRE || key == BACK) {
            w.handleBack();
        }
    }

    static void updateOpaqueLayer(Widget w) {
        // pendingExit is raised on every frame of the countdown. destroyApp clears running, so the
        // loop stops after this frame, and notifyDestroyed tells the platform that the MIDlet has
        // ended.
        Widget.pendingExit = true;
        if (--w.countdown <= 0) {
            midlet.destroyApp(true);
            midlet.notifyDestroyed();
        }
    }

    static void updateMessageBox(Widget w) {
        // A countdown of n lasts n updates, at least n times 50 ms. messageAction and messageArg
        // are read only when it ends, so a later showMessage changes what this box does.
        if (--w.countdown <= 0) {
            w.hide();
            act(w, messageAction, messageArg);
        }
    }

    static void updateNotice(Widget w) {
        // The notice counts down and applies the stored action just as the message box does; only
        // its paint differs.
        updateMessageBox(w);
    }

    static void updateLevelSelect(Widget w) {
        int item = select(w, w.layoutIndex);
        if (key == FIRE) {
            // selectedIndex outlives the screen change: the intro of state 3 names this level, and
            // the main panel's Play replays it.
            selectedIndex = item;
            act(w, 5, 3);
        } else if (key == BACK) {
            w.handleBack();
        }
    }

    static void updatePlay(Widget w) {
        // scroll runs on every frame before the key is checked, so UP and DOWN scroll on any
        // frame, while FIRE counts only once the text's end is in view. act(w, 0, 1) is the step
        // that the tests see add one to Widget.accumulator, and the notice then leads on to the
        // score screen, state 25.
        if (scroll(sources[2].get(w.layoutIndex)) && key == FIRE) {
            act(w, 0, 1);
            showMessage(w.children[2], text(20), 5, 25);
        } else if (key == BACK) {
            act(w, 3, -1);
        }
        // Each frame copies the level and the score into the first layer's extraValues, which
        // paintBuffered draws.
        int[] buffer = w.children[0].extraValues;
        buffer[0] = w.layoutIndex;
        buffer[1] = Widget.accumulator;
    }

    static void updatePause(Widget w) {
        int item = select(w, w.layoutIndex);
        // Item 4 shows the score in message box child 4, with no follow-up action. Other items
        // show the child at their own index, and BACK returns to play, state 21.
        if (key == FIRE && item == 4) {
            showMessage(w.children[4], scoreLine(), -1, -1);
        } else if (key == FIRE) {
            w.children[item].show();
        } else if (key == BACK) {
            act(w, 5, 21);
        }
    }

    static void updateHelp(Widget w) {
        // Pages run from 0 to w.layoutIndex, and a key past either end is ignored. A page change
        // puts the new text back at its top.
        if (key == LEFT && w.pageIndex > 0 || key == RIGHT && w.pageIndex < w.layoutIndex) {
            w.pageIndex += key == RIGHT ? 1 : -1;
            scrollTop = scrollY;
        }
        scroll(sources[4].get(w.pageIndex));
        if (key == BACK) {
            w.handleBack();
        }
    }

    static void updateOptions(Widget w) {
        // Here w.layoutIndex is the last setting's index, so the count is one more, matching the
        // rows 0 to layoutIndex that paintOptions draws.
        int item = select(w, w.layoutIndex + 1);
        if (key == FIRE) {
            Widget dialog = Widget.acquire();
            w.addChild(dialog);
            // Item i opens dialog type dialogTypes[i] in the band from y 80 to 140, and the dialog
            // edits slot settingSlots[i]. For example, item 2 gives type 11 and slot 17.
            dialog.setup(dialogTypes[item], 8, 80, 160, 60, true);
            // Set after setup, which zeroes the slot that the pooled widget held.
            dialog.screenId = settingSlots[item];
            addLayer(dialog, 42);
            dialog.show();
            int depth = 0;
            // The dialog's index goes into the first free entry, and popDialog later takes it back
            // from the top.
            while (dialogStack[depth] >= 0) {
                depth++;
            }
            dialogStack[depth] = dialog.indexInParent;
            message = settingLine(item);
        } else if (key == BACK) {
            w.handleBack();
        }
    }

    static void updateDialog(Widget w) {
        // LEFT and RIGHT change the setting through the pending action; the tests see LEFT store 1
        // and RIGHT store 0 in the dialog's slot.
        if (key == LEFT) {
            act(w, 1, 1);
        } else if (key == RIGHT) {
            act(w, 4, 0);
        }
        // screenValues[12] is read as the index of the setting being edited. The line is rebuilt
        // every frame, so it shows a new value at once.
        message = settingLine(screenValues[12]);
        if (key == FIRE || key == BACK) {
            w.handleBack();
        }
    }

    static void updatePage(int[] page) {
        // The top line page[1] stays between 0 and the list's count minus the lines shown, so with
        // 10 lines and 4 shown it runs from 0 to 6. A list shorter than the page never scrolls.
        if (key == UP && page[1] > 0) {
            page[1]--;
        } else if (key == DOWN && page[1] < sources[7 + page[0]].getCount() - page[2]) {
            page[1]++;
        } else if (key == FIRE || key == BACK) {
            exitCode = 1;
        }
    }

    /**
     * Draws a text wrapped to a width from (x, y) and returns its height. A null graphics only
     * measures.
     */
    static int drawText(Graphics g, String text, int x, int y, int width) {
        int height = 0;
        // Wraps greedily: each line takes as many characters as fit, then falls back to just
        // before the last space seen, unless the text ends on that line. With room for three
        // characters, "ab cd" gives "ab" and "cd", 2 times fontHeight high. A word with no earlier
        // space is cut where the width runs out.
        for (int start = 0, end; start < text.length(); start = end) {
            int space = -1;
            end = start;
            while (end < text.length() && textFont.substringWidth(text, start, end - start + 1) <= width) {
                if (text.charAt(end) == ' ') {
                    space = end;
                }
                end++;
            }
            if (end < text.length() && space > start) {
                end = space;
            }
            if (g != null) {
                g.drawString(text.substring(start, end), x, y + height, Graphics.TOP | Graphics.LEFT);
            }
            // The space at a break is skipped, so the next line does not start with it.
            if (end < text.length() && text.charAt(end) == ' ') {
                end++;
            }
            height += fontHeight;
        }
        return height;
    }

    static void center(Graphics g, String text, int y) {
        // 88 is half the screen's width of 176 pixels.
        g.drawString(text, 88, y, Graphics.HCENTER | Graphics.TOP);
    }

    static void paintItem(Graphics g, String item, boolean selected, int y) {
        center(g, selected ? "> " + item + " <" : item, y);
    }

    static void paintItems(Graphics g, TextSource source, int first, int count, int selected, int y) {
        for (int i = 0; i < count; i++) {
            // Rows are 18 pixels apart, and selected counts from 0 within the shown rows, so -1
            // marks none of them.
            paintItem(g, source.get(first + i), i == selected, y + i * 18);
        }
    }

    /**
     * The soft-key labels: fieldValues[0] and [1] name entries of sources[0], the right one drawn
     * at (fieldValues[3], fieldValues[4]) and the left one mirrored.
     */
    static void paintLabels(Graphics g, Widget w) {
        // A negative text id leaves that label out.
        if (w.fieldValues[0] >= 0) {
            g.drawString(text(w.fieldValues[0]), 176 - w.fieldValues[3], w.fieldValues[4], Graphics.LEFT | Graphics.BOTTOM);
        }
        if (w.fieldValues[1] >= 0) {
            g.drawString(text(w.fieldValues[1]), w.fieldValues[3], w.fieldValues[4], Graphics.RIGHT | Graphics.BOTTOM);
        }
    }

    static void paintScrollText(Graphics g, String text) {
        // The text starts at scrollTop, which may lie above scrollY, and the clip hides what falls
        // outside the area. The clip then goes back to the full screen, not to the clip in force
        // before.
        g.setClip(scrollX, scrollY, scrollW, scrollH);
        drawText(g, text, scrollX, scrollTop, scrollW);
        g.setClip(0, 0, 176, 220);
    }

    static void paintMainMenu(Graphics g, Widget w) {
        // The root keeps the style ids of the screen it showed before, so the menu draws its own
        // backdrop inside the border.
        g.setColor(0);
        g.fillRect(8, 8, 160, 204);
        g.setColor(0xFFFFFF);
        center(g, text(24), headerOffset);
        // Items 0 to layoutIndex - 1 of sources[0] are drawn, highlighted by the static cursor.
        paintItems(g, sources[0], 0, w.layoutIndex, cursor, panelTop);
    }

    static void paintConfirm(Graphics g, Widget w) {
        g.setColor(0xFFFFFF);
        // Type 15 asks with text 16 and any other confirm with text 17. The two choices, texts 14
        // and 15, sit at x 58 and 118 with a marker on the one in the slot.
        center(g, text(w.screenType == 15 ? 16 : 17), panelTop);
        for (int i = 0; i < 2; i++) {
            g.drawString((screenValues[w.screenId] == i ? "> " : "") + text(14 + i), 58 + i * 60, 110, Graphics.HCENTER | Graphics.TOP);
        }
        paintLabels(g, w);
    }

    /**
     * A menu that keeps its highlight in its screenValues slot: a title, the items and the soft-key
     * labels.
     */
    static void paintMenu(Graphics g, Widget w, int color, String title, TextSource items, int first, int count, int y) {
        g.setColor(color);
        center(g, title, headerOffset);
        paintItems(g, items, first, count, screenValues[w.screenId], y);
        paintLabels(g, w);
    }

    static void paintMainPanel(Graphics g, Widget w) {
        // The panel draws in black, with its items taken from entry 12 of sources[0] on.
        paintMenu(g, w, 0, text(1), sources[0], 12, w.layoutIndex, panelTop);
    }

    static void paintFirstListPanel(Graphics g, Widget w) {
        // The list rows start at scrollTop, not at panelTop.
        paintMenu(g, w, 0xFFFFFF, text(2), sources[6], 0, sources[6].getCount(), scrollTop);
    }

    static void paintSecondListPanel(Graphics g, Widget w) {
        paintMenu(g, w, 0xFFFFFF, text(3), sources[5], 0, sources[5].getCount(), scrollTop);
    }

    static void paintOverlay(Graphics g) {
        g.setColor(0);
        g.fillRect(38, 98, 100, 24);
        g.setColor(0xFFFFFF);
        // The score is read at every paint, so a change of Widget.accumulator shows without an
        // update.
        center(g, scoreLine(), 104);
    }

    static void paintTitle(Graphics g, Widget w) {
        g.setColor(0);
        center(g, text(24), 104);
    }

    static void paintAbout(Graphics g, Widget w) {
        g.setColor(0);
        center(g, text(24), headerOffset);
        // Highlight -1 matches no row, so the about lines are drawn plain.
        paintItems(g, sources[3], 0, w.layoutIndex, -1, panelTop);
        paintLabels(g, w);
    }

    static void paintOpaqueLayer(Graphics g) {
        g.setColor(0xFFFFFF);
        center(g, text(21), 104);
    }

    static void paintMessageBox(Graphics g) {
        g.setColor(0);
        center(g, message, 104);
    }

    /**
     * The notice has no border of its own: its line lies on a dark band across the clip that its
     * parent's paint left.
     */
    static void paintNotice(Graphics g) {
        g.setColor(0);
        g.fillRect(g.getClipX(), 102, g.getClipWidth(), fontHeight + 4);
        g.setColor(0xFFFFFF);
        center(g, message, 104);
    }

    static void paintLevelSelect(Graphics g, Widget w) {
        paintMenu(g, w, 0xFFFFFF, text(0), sources[1], 0, w.layoutIndex, panelTop);
    }

    static void paintPlay(Graphics g, Widget w) {
        g.setColor(0xFFFFFF);
        paintScrollText(g, sources[2].get(w.layoutIndex));
        paintLabels(g, w);
    }

    static void paintBuffered(Graphics g, Widget w) {
        g.setColor(0xFFFFFF);
        // extraValues holds the level and the score that updatePlay copied on its last frame.
        center(g, sources[1].get(w.extraValues[0]), headerOffset);
        center(g, text(19) + w.extraValues[1], headerOffset + 18);
    }

    static void paintExtraLayer(Graphics g, Widget w) {
        // The thumb's length is scrollH scaled by the share of the text in view, and its offset
        // follows how far the text has moved up. With scrollH 100, a text 200 high and the text
        // moved up by 50, the thumb is 50 long and starts 25 below scrollY. The larger height
        // keeps a short text's thumb at the full track.
        int height = Math.max(scrollH, scrollHeight);
        g.setColor(0xFFFFFF);
        g.drawRect(159, scrollY, 4, scrollH);
        g.fillRect(159, scrollY + (scrollY - scrollTop) * scrollH / height, 5, scrollH * scrollH / height);
    }

    static void paintPause(Graphics g, Widget w) {
        // The pause items start at entry 7 of sources[0].
        paintMenu(g, w, 0xFFFFFF, text(25), sources[0], 7, w.layoutIndex, panelTop);
    }

    static void paintHelp(Graphics g, Widget w) {
        g.setColor(0xFFFFFF);
        // The heading is the entry of sources[6] at the same index, from the list that the first
        // list panel shows.
        center(g, "< " + sources[6].get(w.pageIndex) + " >", headerOffset);
        paintScrollText(g, sources[4].get(w.pageIndex));
        paintLabels(g, w);
    }

    static void paintOptions(Graphics g, Widget w) {
        g.setColor(0xFFFFFF);
        center(g, text(13), headerOffset);
        for (int i = 0; i <= w.layoutIndex; i++) {
            paintItem(g, settingLine(i), i == screenValues[w.screenId], scrollTop + i * 18);
        }
        paintLabels(g, w);
    }

    static void paintPage(Graphics g, int[] page) {
        TextSource lines = sources[7 + page[0]];
        g.setColor(0xFFFFFF);
        center(g, sources[5].get(page[0]), headerOffset);
        // Draws up to page[2] lines from page[1] on, stopping at the list's end, with a marker on
        // line page[3] when it is in view.
        for (int i = 0; i < page[2] && page[1] + i < lines.getCount(); i++) {
            g.drawString((page[1] + i == page[3] ? "> " : "") + lines.get(page[1] + i), 15, panelTop + i * 18, Graphics.TOP | Graphics.LEFT);
        }
    }
}
