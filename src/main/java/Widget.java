/*
 * Builds and drives a tree of pooled UI nodes, each configured by a screen type. setScreen resets
 * a node, applies the styles, bounds and field values for its type, and acquires and attaches
 * hidden child nodes from a fixed stack-like pool. update descends through activeChildIndex to the
 * deepest active node, which dispatches to ScreenManager by type. paint draws a visible node's
 * border and type-specific content, then always paints its children on top. Static pending fields
 * hold one deferred action that applyPending carries out. initPool must run before any acquire,
 * and release returns a whole subtree to the pool.
 */
import javax.microedition.lcdui.Graphics;

public final class Widget implements LayoutConstants {
    /**
     * Shared by every widget; paintBorder needs it set through setRenderer whenever a node's
     * corner style (styleIds[0]) is 0 or more.
     */
    static TileMap tileRenderer;
    Widget parent;
    /**
     * Fixed capacity of eight; addChild writes at childCount, so a ninth child throws
     * ArrayIndexOutOfBoundsException.
     */
    Widget[] children;
    int childCount;
    int screenType;
    boolean visible;
    int screenId;
    boolean needsReset;
    int pageIndex;
    int transitionTimer;
    /**
     * -1 means this node handles update itself; any other value is the index of the child that
     * receives updates, set by that child's show and cleared by its handleBack.
     */
    int activeChildIndex;
    static boolean pendingExit = false;
    /**
     * Selects the branch applyPending runs; -1 matches no case and does nothing. pendingArg is its
     * operand.
     */
    static int pendingAction = -1;
    static int pendingArg = -1;
    static boolean pendingRepeat = false;
    static boolean pendingPause = false;
    static int accumulator = 0;
    int[] extraValues;
    int countdown;
    int indexInParent;
    /**
     * x, y, width, height; null or a non-positive size means paintBorder draws nothing.
     */
    int[] borderBounds;
    /**
     * Corner tile, horizontal bevel index, vertical bevel index and fill color; a negative entry
     * disables that part of the border.
     */
    int[] styleIds;
    int layoutIndex;
    int layoutVariant;
    int phase;
    int[] boundsValues;
    boolean boundsFlag;
    static boolean dirtyFlag;
    MenuItem leftCommand = null;
    MenuItem rightCommand = null;
    private static Widget[] pool = null;
    /**
     * Index of the next free widget in pool; 31 after initPool, decremented by acquire and
     * incremented by release.
     */
    static int poolTop = 0;
    int[] fieldValues;

    /**
     * Private, so widgets come only from initPool and are reused through acquire and release.
     */
    private Widget() {
        childCount = 0;
        children = new Widget[8];
        styleIds = new int[4];
        screenType = 0;
        transitionTimer = 0;
        needsReset = false;
        indexInParent = 0;
    }

    // Preallocates a fixed pool of widgets; acquire/release work as a stack on it.
    static void initPool() {
        pool = new Widget[32];
        poolTop = 31;
        for (int i = 0; i < 32; i++) {
            pool[i] = new Widget();
        }
    }

    /**
     * Pops the top widget without an empty check: after 32 acquisitions with no release, poolTop
     * is -1 and the next call throws. The widget keeps whatever reset did not clear, so callers
     * configure it with setup or setScreen.
     */
    static Widget acquire() {
        Widget widget = pool[poolTop];
        poolTop--;
        return widget;
    }

    /**
     * Releases depth first: each child subtree returns to the pool before this node. A node with
     * two leaf children therefore pushes three widgets back. The loop reads childCount before
     * reset zeroes it, so reset must come after the loop.
     */
    final void release() {
        for (int i = 0; i < childCount; i++) {
            children[i].release();
            children[i] = null;
        }
        reset();
        poolTop++;
        pool[poolTop] = this;
    }

    /**
     * Allocates the 8-int buffer lazily and keeps it until reset nulls it on release.
     */
    private void ensureBuffer() {
        if (extraValues == null) {
            extraValues = new int[8];
        }
    }

    private void setStyleIds(int id0, int id1, int id2, int id3) {
        styleIds[0] = id0;
        styleIds[1] = id1;
        styleIds[2] = id2;
        styleIds[3] = id3;
    }

    static void setRenderer(TileMap renderer) {
        tileRenderer = renderer;
    }

    final void update() {
        if (dirtyFlag) {
            dirtyFlag = false;
        }

        // Only a node with no active child dispatches by its own type; otherwise control descends
        // to the active child at the end of the method.
        if (activeChildIndex < 0) {
            switch (screenType) {
                case 1:
                    ScreenManager.updateBlank(this);
                    break;
                case 2:
                    ScreenManager.updateTitle(this);
                    break;
                case 4:
                    ScreenManager.updateMainPanel(this);
                    break;
                case 5:
                    ScreenManager.updateFirstListPanel(this);
                    break;
                case 6:
                    ScreenManager.updateSecondListPanel(this);
                    break;
                case 7:
                    ScreenManager.updateOverlay();
                    break;
                case 8:
                    ScreenManager.updateMessageBox(this);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 43:
                    ScreenManager.updateDialog(this);
                    break;
                case 15:
                case 16:
                    ScreenManager.updateConfirm(this);
                    break;
                case 21:
                    ScreenManager.updatePlay(this);
                    break;
                case 23:
                    ScreenManager.updateLevelSelect(this);
                    break;
                case 26:
                    ScreenManager.updatePause(this);
                    break;
                case 29:
                    ScreenManager.updateHelp(this);
                    break;
                case 34:
                    ScreenManager.updateAbout(this);
                    break;
                case 37:
                    ScreenManager.updateMainMenu(this);
                    break;
                case 39:
                    // After the page updates, a nonzero ScreenManager.exitCode closes this node
                    // through handleBack.
                    ScreenManager.updatePage(ScreenManager.activePage);
                    if (ScreenManager.exitCode != 0) {
                        handleBack();
                    }
                    break;
                case 40:
                    ScreenManager.updateOpaqueLayer(this);
                    break;
                case 42:
                    ScreenManager.updateNotice(this);
                    break;
                case 44:
                    ScreenManager.updateOptions(this);
                    break;
            }

            // Checked after dispatch, so an exit raised this frame also drops any repeat or pause
            // request raised in the same frame.
            if (pendingExit) {
                pendingExit = false;
                pendingRepeat = false;
                pendingPause = false;
                return;
            }
        } else {
            children[activeChildIndex].update();
        }
    }

    /**
     * Works in priority order. An open dialog (dialogStack[0] >= 0) is popped first. Otherwise a
     * child hands updates back to its parent. A root node with needsReset resets the game with
     * cursor and nextState at 0, and any other root does nothing.
     */
    final void handleBack() {
        if (ScreenManager.dialogStack[0] >= 0) {
            ScreenManager.popDialog();
        } else if (null != parent) {
            parent.activeChildIndex = -1;
        } else if (needsReset) {
            ScreenManager.cursor = 0;
            ScreenManager.nextState = 0;
            ScreenManager.resetGame();
        }
    }

    /**
     * Runs handleBack before clearing visibility, so hiding a child also returns control to its
     * parent. If a dialog is open, only that dialog is popped and the node still becomes
     * invisible.
     */
    final void hide() {
        handleBack();
        visible = false;
    }

    /**
     * Makes this node its parent's active child and clears its own active child, so it handles
     * updates itself. It also restarts transitionTimer and sets countdown to 20.
     */
    final void show() {
        if (null != parent) {
            parent.activeChildIndex = indexInParent;
        }
        activeChildIndex = -1;
        visible = true;
        transitionTimer = 0;
        countdown = 20;
    }

    /**
     * Types 1, 3, 9 to 13 and 43 have no paint case, so they draw only their border. Types 30 and
     * 31 paint but have no update case.
     */
    final void paint(Graphics graphics) {
        if (visible) {
            paintBorder(graphics);

            switch (screenType) {
                case 2:
                    ScreenManager.paintTitle(graphics, this);
                    break;
                case 4:
                    ScreenManager.paintMainPanel(graphics, this);
                    break;
                case 5:
                    ScreenManager.paintFirstListPanel(graphics, this);
                    break;
                case 6:
                    ScreenManager.paintSecondListPanel(graphics, this);
                    break;
                case 7:
                    ScreenManager.paintOverlay(graphics);
                    break;
                case 8:
                    ScreenManager.paintMessageBox(graphics);
                    break;
                case 15:
                case 16:
                    ScreenManager.paintConfirm(graphics, this);
                    break;
                case 21:
                    ScreenManager.paintPlay(graphics, this);
                    break;
                case 23:
                    ScreenManager.paintLevelSelect(graphics, this);
                    break;
                case 26:
                    ScreenManager.paintPause(graphics, this);
                    break;
                case 29:
                    ScreenManager.paintHelp(graphics, this);
                    break;
                case 30:
                    ScreenManager.paintBuffered(graphics, this);
                    break;
                case 31:
                    ScreenManager.paintExtraLayer(graphics, this);
                    break;
                case 34:
                    ScreenManager.paintAbout(graphics, this);
                    break;
                case 37:
                    ScreenManager.paintMainMenu(graphics, this);
                    break;
                case 39:
                    ScreenManager.paintPage(graphics, ScreenManager.activePage);
                    break;
                case 40:
                    ScreenManager.paintOpaqueLayer(graphics);
                    break;
                case 42:
                    ScreenManager.paintNotice(graphics);
                    break;
                case 44:
                    ScreenManager.paintOptions(graphics, this);
                    break;
            }
        }

        // Children paint even when this node is invisible, and after it, so they overlay its
        // content.
        for (int i = 0; i < childCount; i++) {
            children[i].paint(graphics);
        }
    }

    /**
     * Records parent and indexInParent so the child's show and handleBack can move the parent's
     * activeChildIndex.
     */
    final void addChild(Widget child) {
        child.parent = this;
        children[childCount] = child;
        children[childCount].indexInParent = childCount;
        childCount++;
    }

    final void removeAllChildren() {
        for (int i = 0; i < childCount; i++) {
            children[i].release();
            children[i] = null;
        }
        childCount = 0;
    }

    /**
     * Leaves styleIds, fieldValues, screenType and visible as they were; setScreen and setup
     * overwrite these on reuse.
     */
    private void reset() {
        childCount = 0;
        boundsValues = null;
        parent = null;
        leftCommand = null;
        rightCommand = null;
        borderBounds = null;
        extraValues = null;
    }

    private void setBounds(int x, int y, int w, boolean flag) {
        if (boundsValues == null) {
            boundsValues = new int[3];
        }
        boundsValues[0] = x;
        boundsValues[1] = y;
        boundsValues[2] = w;
        boundsFlag = flag;
    }

    /**
     * fieldValues must already exist; setScreen allocates it before calling any builder, while a
     * fresh widget has it null.
     */
    private void setFieldValues(int v0, int v1, int v2, int v3, int v4) {
        fieldValues[0] = v0;
        fieldValues[1] = v1;
        fieldValues[2] = v2;
        fieldValues[3] = v3;
        fieldValues[4] = v4;
    }

    private void setBorderBounds(int x, int y, int w, int h) {
        if (borderBounds == null) {
            borderBounds = new int[4];
        }
        borderBounds[0] = x;
        borderBounds[1] = y;
        borderBounds[2] = w;
        borderBounds[3] = h;
    }

    /**
     * Fills the inner rectangle, draws the four bevelled edges between the corners, then draws the
     * corner tiles over the edge ends. Each inset comes from borderInsets: bevel 0 is 4 pixels and
     * bevel 1 is 7. For example, a dialog with bounds (8, 80, 160, 60) and styles (1, 0, 0, …)
     * gets insets of 4, so the fill covers (12, 84, 152, 52).
     */
    private void paintBorder(Graphics graphics) {
        if (borderBounds == null || borderBounds[2] <= 0 || borderBounds[3] <= 0) {
            return;
        }

        int cornerTile = styleIds[0];
        int horizontalBevel = styleIds[1];
        int verticalBevel = styleIds[2];
        int fillColor = styleIds[3];

        int edgeX = 0;
        int edgeY = 0;

        // The top and bottom edges use the horizontal bevel, so their thickness is the vertical
        // inset; the left and right edges supply insetX.
        short insetY = horizontalBevel >= 0 ? borderInsets[horizontalBevel] : 0;
        short insetX = verticalBevel >= 0 ? borderInsets[verticalBevel] : 0;

        if (cornerTile >= 0) {
            edgeX = tileRenderer.getTileWidth(cornerTile);
            edgeY = tileRenderer.getTileHeight(cornerTile);
        }

        int innerX = borderBounds[0] + insetX;
        int innerY = borderBounds[1] + insetY;
        int innerW = borderBounds[2] - (insetX << 1);
        int innerH = borderBounds[3] - (insetY << 1);

        // The clip stays set after this returns, so the type-specific painting that follows in
        // paint starts clipped to the border rectangle.
        graphics.setClip(borderBounds[0], borderBounds[1], borderBounds[2], borderBounds[3]);

        if (fillColor >= 0) {
            graphics.setColor(fillColor);
            graphics.fillRect(innerX, innerY, innerW, innerH);
        }

        drawHorizontalBevel(graphics, horizontalBevel, borderBounds[0] + edgeX, borderBounds[1], borderBounds[2] - (edgeX << 1), false);
        // The bottom edge starts insetY above the bottom. With reversed set, the line order flips,
        // so the first color always lands on the outer pixel of each edge.
        drawHorizontalBevel(graphics, horizontalBevel, borderBounds[0] + edgeX, borderBounds[1] + borderBounds[3] - insetY, borderBounds[2] - (edgeX << 1), true);
        drawVerticalBevel(graphics, verticalBevel, borderBounds[0], borderBounds[1] + edgeY, borderBounds[3] - (edgeY << 1), false);
        drawVerticalBevel(graphics, verticalBevel, borderBounds[0] + borderBounds[2] - insetX, borderBounds[1] + edgeY, borderBounds[3] - (edgeY << 1), true);

        // Corner tiles: the last argument selects the corner orientation.
        if (cornerTile >= 0) {
            tileRenderer.drawTile(graphics, cornerTile, borderBounds[0], borderBounds[1], 0);
            tileRenderer.drawTile(graphics, cornerTile, borderBounds[0] + borderBounds[2] - edgeX, borderBounds[1], 2);
            tileRenderer.drawTile(graphics, cornerTile, borderBounds[0], borderBounds[1] + borderBounds[3] - edgeY, 1);
            tileRenderer.drawTile(graphics, cornerTile, borderBounds[0] + borderBounds[2] - edgeX, borderBounds[1] + borderBounds[3] - edgeY, 3);
        }
    }

    /**
     * Draws one line per pixel of inset: 4 lines for index 0 and 7 for index 1. thickness (inset
     * minus 1) is therefore the offset of the innermost line. index must be 0 or 1, since
     * borderInsets has only two entries.
     */
    static void drawHorizontalBevel(Graphics graphics, int index, int x, int y, int length, boolean reversed) {
        if (index < 0) {
            return;
        }

        int thickness = borderInsets[index] - 1;

        switch (index) {
            case 0: {
                int offset = reversed ? thickness : 0;
                graphics.setColor(7285248);
                graphics.drawLine(x, y + offset, x + length, y + offset);

                int offset2 = reversed ? thickness - 1 : 1;
                graphics.setColor(14643200);
                graphics.drawLine(x, y + offset2, x + length, y + offset2);

                int offset3 = reversed ? thickness - 2 : 2;
                graphics.setColor(9968896);
                graphics.drawLine(x, y + offset3, x + length, y + offset3);

                int offset4 = reversed ? thickness - 3 : 3;
                graphics.setColor(9513984);
                graphics.drawLine(x, y + offset4, x + length, y + offset4);
                break;
            }
            case 1: {
                int offset = reversed ? thickness : 0;
                graphics.setColor(6764065);
                graphics.drawLine(x, y + offset, x + length, y + offset);

                int offset2 = reversed ? thickness - 1 : 1;
                graphics.setColor(9666048);
                graphics.drawLine(x, y + offset2, x + length, y + offset2);

                int offset3 = reversed ? thickness - 2 : 2;
                graphics.setColor(16768006);
                graphics.drawLine(x, y + offset3, x + length, y + offset3);

                int offset4 = reversed ? thickness - 3 : 3;
                graphics.setColor(10980618);
                graphics.drawLine(x, y + offset4, x + length, y + offset4);

                int offset5 = reversed ? thickness - 4 : 4;
                graphics.setColor(16776690);
                graphics.drawLine(x, y + offset5, x + length, y + offset5);

                int offset6 = reversed ? thickness - 5 : 5;
                graphics.setColor(11974549);
                graphics.drawLine(x, y + offset6, x + length, y + offset6);

                int offset7 = reversed ? thickness - 6 : 6;
                graphics.setColor(13160619);
                graphics.drawLine(x, y + offset7, x + length, y + offset7);
                break;
            }
        }
    }

    /**
     * Mirrors drawHorizontalBevel, with the offset applied to x to draw left and right edges.
     */
    static void drawVerticalBevel(Graphics graphics, int index, int x, int y, int length, boolean reversed) {
        if (index < 0) {
            return;
        }

        int thickness = borderInsets[index] - 1;

        switch (index) {
            case 0: {
                int offset = reversed ? thickness : 0;
                graphics.setColor(7285248);
                graphics.drawLine(x + offset, y, x + offset, y + length);

                int offset2 = reversed ? thickness - 1 : 1;
                graphics.setColor(14643200);
                graphics.drawLine(x + offset2, y, x + offset2, y + length);

                int offset3 = reversed ? thickness - 2 : 2;
                graphics.setColor(9968896);
                graphics.drawLine(x + offset3, y, x + offset3, y + length);

                int offset4 = reversed ? thickness - 3 : 3;
                graphics.setColor(9513984);
                graphics.drawLine(x + offset4, y, x + offset4, y + length);
                break;
            }
            case 1: {
                int offset = reversed ? thickness : 0;
                graphics.setColor(6764065);
                graphics.drawLine(x + offset, y, x + offset, y + length);

                int offset2 = reversed ? thickness - 1 : 1;
                graphics.setColor(9666048);
                graphics.drawLine(x + offset2, y, x + offset2, y + length);

                int offset3 = reversed ? thickness - 2 : 2;
                graphics.setColor(16768006);
                graphics.drawLine(x + offset3, y, x + offset3, y + length);

                int offset4 = reversed ? thickness - 3 : 3;
                graphics.setColor(10980618);
                graphics.drawLine(x + offset4, y, x + offset4, y + length);

                int offset5 = reversed ? thickness - 4 : 4;
                graphics.setColor(16776690);
                graphics.drawLine(x + offset5, y, x + offset5, y + length);

                int offset6 = reversed ? thickness - 5 : 5;
                graphics.setColor(11974549);
                graphics.drawLine(x + offset6, y, x + offset6, y + length);

                int offset7 = reversed ? thickness - 6 : 6;
                graphics.setColor(13160619);
                graphics.drawLine(x + offset7, y, x + offset7, y + length);
                break;
            }
        }
    }

    /**
     * Carries out the deferred action without clearing pendingAction. Action 0 adds pendingArg to
     * accumulator, and actions 1 and 4 write or zero this node's slot in
     * ScreenManager.screenValues only when screenId is 0 or more. Actions 2 and 3 raise the repeat
     * and pause flags, which update drops on exit. Action 5 sets ScreenManager.nextState.
     */
    final void applyPending() {
        switch (pendingAction) {
            case 0:
                accumulator += pendingArg;
                break;
            case 1:
                if (screenId >= 0) {
                    ScreenManager.screenValues[screenId] = pendingArg;
                }
                break;
            case 2:
                pendingRepeat = true;
                break;
            case 3:
                pendingPause = true;
                break;
            case 4:
                if (screenId >= 0) {
                    ScreenManager.screenValues[screenId] = 0;
                }
                break;
            case 5:
                ScreenManager.nextState = pendingArg;
                break;
        }
    }

    /**
     * Resets layout and transition state and allocates a fresh fieldValues array of five -1
     * entries, then runs the builder for the type. screenId is not reset, so types whose branch
     * assigns none (1, 7 to 13, 30, 39, 40, 42, 43) keep the previous value, which is 0 on a
     * never-used widget. styleIds likewise keep old values unless the branch sets them.
     */
    final void setScreen(final int type) {
        this.screenType = type;
        this.layoutIndex = 0;
        this.transitionTimer = 0;
        this.activeChildIndex = -1;
        this.needsReset = false;
        this.phase = 0;

        this.fieldValues = new int[5];
        for (int i = 0; i < 5; i++) {
            this.fieldValues[i] = -1;
        }

        switch (type) {
            case 1:
                clearLayout();
                break;
            case 2:
                buildTitle();
                break;
            case 3:
                buildIntro();
                break;
            case 4:
                this.screenId = 28;
                this.layoutIndex = 2;
                setFieldValues(-1, 27, -1, 169, 206);
                break;
            case 5:
                this.screenId = 29;
                ScreenManager.initScrollArea(15, 44, 140, 134, 44, 5);
                setFieldValues(-1, 27, -1, 169, 206);
                break;
            case 6:
                this.screenId = 30;
                ScreenManager.initScrollArea(15, 44, 140, 134, 44, 5);
                setFieldValues(-1, 27, -1, 169, 206);
                break;
            case 8:
                // A message box starts with the same countdown of 20 that show sets.
                countdown = 20;
                setStyleIds(1, 0, 0, 16709500);
                break;
            case 9:
                setStyleIds(1, 0, 0, 14176596);
                break;
            case 10:
                setStyleIds(1, 0, 0, 14176596);
                break;
            case 11:
                setStyleIds(1, 0, 0, 14176596);
                break;
            case 12:
                setStyleIds(1, 0, 0, 16768958);
                break;
            case 15:
                buildConfirm();
                break;
            case 16:
                buildConfirm();
                break;
            case 21:
                buildPlay();
                break;
            case 23:
                buildLevelSelect();
                break;
            case 25:
                buildScore();
                break;
            case 26:
                buildPause();
                break;
            case 29:
                buildHelp();
                break;
            case 30:
                resetState();
                break;
            case 34:
                buildAbout();
                break;
            case 37:
                buildMainMenu();
                break;
            case 39:
                // Reads pageIndex, so it must be set before setScreen(39).
                ScreenManager.openPage(pageIndex, 0, 5, -1, 0);
                break;
            case 40:
                clearLayoutOpaque();
                break;
            case 44:
                buildOptions();
                break;
        }

        // Runs for every type, so screenId must index screenValues after the builder runs.
        ScreenManager.screenValues[screenId] = 0;
    }

    /**
     * Adds two hidden children, a message box (8) and a dialog (2), sharing the rectangle (8, 80,
     * 160, 60).
     */
    private void buildIntro() {
        setStyleIds(0, 0, 0, 14176596);
        setBounds(4112, 1032, 264224, false);
        this.screenId = 25;
        ensureBuffer();

        Widget child = acquire();
        child.setup(8, 8, 80, 160, 60, false);
        addChild(child);

        Widget child2 = acquire();
        child2.setup(2, 8, 80, 160, 60, false);
        addChild(child2);
    }

    /**
     * Shares its setup with buildOptions. layoutIndex is the last index of sources[6], or -1 when
     * that count is zero.
     */
    private void buildHelp() {
        this.screenId = 12;
        this.layoutIndex = ScreenManager.sources[6].getCount() - 1;
        setStyleIds(0, 1, 1, 14176596);
        setBounds(16388, 258, 264224, false);
        setFieldValues(-1, 27, -1, 169, 206);
        ScreenManager.initScrollArea(15, 44, 140, 134, 44, 5);
    }

    private void buildOptions() {
        this.screenId = 12;
        this.layoutIndex = ScreenManager.sources[6].getCount() - 1;
        setStyleIds(0, 1, 1, 14176596);
        setBounds(16388, 258, 264224, false);
        setFieldValues(-1, 27, -1, 169, 206);
        ScreenManager.initScrollArea(15, 44, 140, 134, 44, 5);
    }

    /**
     * Sets the border bounds and visibility first, since setScreen never touches either.
     */
    final void setup(final int screen, final int borderX, final int borderY, final int borderW, final int borderH, final boolean visible) {
        setBorderBounds(borderX, borderY, borderW, borderH);
        this.visible = visible;
        setScreen(screen);
    }

    /**
     * Adds seven hidden children at indices 0 to 6. They are a confirm (15), three panels (4, 5,
     * 6) on one full-screen rectangle, an overlay (7), a dialog (2) and an opaque layer (40). The
     * confirm child builds two more, so the menu uses 10 of the 32 pooled widgets.
     */
    private void buildMainMenu() {
        this.screenId = 0;
        this.layoutIndex = 7;
        this.layoutVariant = 1;

        Widget child = acquire();
        child.setup(15, 0, 6, 176, 208, false);
        addChild(child);

        Widget child2 = acquire();
        child2.setup(4, 0, 6, 176, 208, false);
        // Set after setup because setScreen leaves styleIds untouched for types 4 to 6.
        child2.setStyleIds(0, 1, 1, 16709500);
        addChild(child2);

        Widget child3 = acquire();
        child3.setup(5, 0, 6, 176, 208, false);
        child3.setStyleIds(0, 1, 1, 14176596);
        addChild(child3);

        Widget child4 = acquire();
        child4.setup(6, 0, 6, 176, 208, false);
        child4.setStyleIds(0, 1, 1, 14176596);
        addChild(child4);

        Widget child5 = acquire();
        // Uses setScreen without setup, and a released widget has null borderBounds, so this
        // overlay paints no border.
        child5.setScreen(7);
        child5.visible = false;
        addChild(child5);

        Widget child6 = acquire();
        child6.setup(2, 8, 80, 160, 60, false);
        addChild(child6);

        Widget child7 = acquire();
        child7.setup(40, 0, 0, 176, 220, false);
        addChild(child7);
    }

    private void buildTitle() {
        this.screenId = 20;
        setStyleIds(1, 0, 0, 12237498);
    }

    private void buildAbout() {
        this.screenId = 1;
        this.layoutIndex = 4;
        setStyleIds(0, 1, 1, 16709500);
        setFieldValues(26, 27, 0, 176, 220);
    }

    /**
     * Serves types 15 and 16, adding two hidden children over the rectangle (8, 80, 160, 60): a
     * dialog (2) and a message box (8).
     */
    private void buildConfirm() {
        setStyleIds(0, 1, 1, 14176596);
        this.screenId = 14;
        this.layoutIndex = 2;
        this.layoutVariant = 2;

        Widget child = acquire();
        child.setup(2, 8, 80, 160, 60, false);
        addChild(child);

        Widget child2 = acquire();
        child2.setup(8, 8, 80, 160, 60, false);
        addChild(child2);

        setFieldValues(26, 27, 7, 169, 206);
    }

    private void buildScore() {
        setStyleIds(0, 0, 0, 14176596);
        this.screenId = 24;
        // Copies ScreenManager.selectedIndex when the node is built; later changes to it are not
        // seen.
        this.layoutIndex = ScreenManager.selectedIndex;

        Widget child = acquire();
        child.setup(8, 8, 80, 160, 60, false);
        addChild(child);
    }

    /**
     * Type 30 has no border styles and keeps a lazily allocated buffer.
     */
    private void resetState() {
        setStyleIds(-1, -1, -1, -1);
        ensureBuffer();
    }

    private void buildPlay() {
        this.screenId = 2;
        this.layoutIndex = ScreenManager.selectedIndex;
        setStyleIds(0, 1, 1, 14176596);
        setFieldValues(-1, 27, -1, 169, 206);
        // Uses the same scroll area as the list panels but starts it at y = 96, leaving 82 pixels
        // of height.
        ScreenManager.initScrollArea(15, 96, 140, 82, 96, 5);
    }

    private void buildLevelSelect() {
        setStyleIds(0, 1, 1, 14176596);
        this.screenId = 6;
        this.layoutIndex = 2;
        this.layoutVariant = 1;
        setFieldValues(-1, 27, -1, 169, 206);
    }

    /**
     * Adds five hidden children at indices 0 to 4: a confirm (16), two panels (4, 5), a dialog (2)
     * and a message box (8). With the confirm child's own two children, the pause screen holds 8
     * pooled widgets.
     */
    private void buildPause() {
        this.screenId = 8;
        setStyleIds(0, 1, 1, 14176596);
        this.layoutIndex = 5;

        Widget child = acquire();
        child.setup(16, 0, 6, 176, 208, false);
        addChild(child);

        Widget child2 = acquire();
        child2.setup(4, 0, 6, 176, 208, false);
        child2.setStyleIds(0, 1, 1, 16709500);
        addChild(child2);

        Widget child3 = acquire();
        child3.setup(5, 0, 6, 176, 208, false);
        child3.setStyleIds(0, 1, 1, 14176596);
        addChild(child3);

        Widget child4 = acquire();
        child4.setup(2, 8, 80, 160, 60, false);
        addChild(child4);

        Widget child5 = acquire();
        child5.setup(8, 8, 80, 160, 60, false);
        addChild(child5);

        setFieldValues(26, 27, 0, 146, 194);
    }

    /**
     * All styles are -1, so paintBorder draws neither fill, bevels nor corners.
     */
    private void clearLayout() {
        setStyleIds(-1, -1, -1, -1);
    }

    /**
     * Only the fill is enabled, with color 0 (black) and no insets. On the main menu's 176×220
     * layer, this fills that entire rectangle.
     */
    private void clearLayoutOpaque() {
        setStyleIds(-1, -1, -1, 0);
    }
}
