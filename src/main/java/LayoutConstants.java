import javax.microedition.lcdui.Font;

interface LayoutConstants {
    Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    int fontHeight = textFont.getHeight();

    int wideCharWidth = textFont.stringWidth("\u5bbd");

    int[] charWidths = {
            7, 0, 0, 5, 4, 3, 2, 6, 3, 1, 3, 2, 3, 4, 1, 0, 6, 3, 3, 2, 3, 3, 0, 0, 2, 2, 4, 4, 1, 3, 6, 5, 2, 5, 3, 3, 1, 3, 3, 3, 1, 7, 7, 6, 7, 7, 0, 1, 3, 3, 3, 3, 2, 5, 2, 1, 1, 2, 4, 7, 1, 5, 1, 5, 4, 1
    };

    /**
     * Interface fields initialize in textual order, so fontHeight must stay declared above this
     * line or the method would read 0. The method returns fontHeight + 16, which is 28 for a
     * 12-pixel font.
     */
    int headerOffset = initHeaderOffset();

    /**
     * With a 12-pixel font this is 36.
     */
    int spacing = initSpacing();

    int panelTop = fontHeight * 3 + 14;
    int panelBottom = 220 - fontHeight;

    /**
     * Indexed by styleIds[1] and styleIds[2]. Each entry must equal the number of lines the
     * matching bevel case draws: 4 for index 0 and 7 for index 1.
     */
    short[] borderInsets = {4, 7};

    /**
     * Integer division truncates: a 12-pixel glyph gives 176 / 12 = 14, which leaves 12 columns.
     */
    int columns = 176 / wideCharWidth - 2;

    static int initHeaderOffset() {
        long[] offsets = {
                0, 1457, 1484, 1511, 1538, 1565, 2790, 3587, 4661, 4703, 4880, 5057, 5471, 5791, 6002, 6322, 6499, 6676, 6996, 7173, 7493, 7668, 7845, 8022, 8258, 8578, 8839, 9109, 9286, 9313, 9722, 10463, 10574, 10794, 12924, 15287, 17028, 18129, 18247, 18328, 18355, 18740, 18882, 19008, 19153, 19246, 19531, 19583, 19615, 19642, 19743, 19898, 20745, 20841, 20903, 20965, 21027, 21089
        };

        int[] palette0 = {5773338, 9299967, 295467};
        int[] palette1 = {10683920, 424355, 435070};
        int[] palette2 = {13595513, 7583439, 9887672};
        int[] palette3 = {12237498, 9887672, 9299967, 14597887, 16768274};
        int[] palette4 = {16777215, 295467, 821990, 5977195, 10683920};

        return 30 + fontHeight - 15 - 5 + 6;
    }

    static int initSpacing() {
        short[] sizes0 = {210, 190, 210};
        short[] sizes1 = {135, 165, 195};
        short[] sizes2 = {30, 50, 30};
        short[] sizes3 = {135, 165, 195};
        int[] table5 = {8, 43, 81, 113, 150};
        int[] table6 = {115, 135, 140, 135, 120};
        int[] table7 = {130, 105, 155, 130, 130};
        int[] table8 = {170, 170, 170, 145, 195};
        return 3 * fontHeight;
    }
}
