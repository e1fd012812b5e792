import java.util.Vector;

/**
 * One list of the game's text entries, as ScreenManager.sources reads them from the text resource.
 */
final class TextSource {
    final Vector entries = new Vector();

    int getCount() {
        return entries.size();
    }

    String get(int index) {
        return (String) entries.elementAt(index);
    }
}
