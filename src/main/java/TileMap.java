import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The tile sheet: square tiles in one row of a PNG resource, tile id 0 leftmost. Tiles 0 and 1 are
 * the border corners. The sheet shipped is a blank placeholder, as the art is missing.
 */
final class TileMap {
    private final Image sheet;
    private final int size;

    TileMap(String resource) throws IOException {
        sheet = Image.createImage(resource);
        size = sheet.getHeight();
    }

    int getTileWidth(int id) {
        return size;
    }

    int getTileHeight(int id) {
        return size;
    }

    /**
     * transform is a Sprite transform. Widget.paintBorder passes 0, 2, 1 and 3 for its corners,
     * which are NONE, MIRROR, MIRROR_ROT180 and ROT180.
     */
    void drawTile(Graphics graphics, int id, int x, int y, int transform) {
        graphics.drawRegion(sheet, id * size, 0, size, size, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
