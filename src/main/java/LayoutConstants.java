/*
 * Derives text and screen layout metrics from the small plain system font and fixed pixel offsets.
 * Classes that implement the interface, such as Widget, share them as constants.
 */
import javax.microedition.lcdui.Font;

interface LayoutConstants {
    Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    int fontHeight = textFont.getHeight();

    int wideCharWidth = textFont.stringWidth("\u5bbd");

    int[] charWidths = {
            7, 0, 0, 5, 4, 3, 2, 6, 3, 1, 3, 2, 3, 4, 1, 0, 6, 3, 3, 2, 3, 3, 0, 0, 2, 2, 4, 4, 1, 3, 6, 5, 2, 5, 3, 3, 1, 3, 3, 3, 1, 7, 7, 6, 7, 7, 0, 1, 3, 3, 3, 3, 2, 5, 2, 1, 1, 2, 4, 7, 1, 5, 1, 5, 4, 1
    };

    int headerOffset = initHeaderOffset();

    int spacing = initSpacing();

    int panelTop = fontHeight * 3 + 14;
    int panelBottom = 220 - fontHeight;

    short[] borderInsets = {4, 7};

    /**
     * Text columns that fit a 176-pixel width, less two. For example, a wide glyph 12 pixels wide
     * gives 176 / 12 = 14, minus 2, so 12 columns.
     */
    int columns = 176 / wideCharWidth - 2;

    static int initHeaderOffset() {
        return fontHeight + 16;
    }

    static int initSpacing() {
        return 3 * fontHeight;
    }
}
