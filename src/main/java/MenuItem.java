/**
 * A soft-key command of a widget, the type of Widget.leftCommand and rightCommand. The soft keys
 * are read as keys by ScreenManager, so nothing reads a MenuItem yet.
 */
final class MenuItem {
}
