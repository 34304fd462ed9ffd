package screen;

/** Told of screen changes. */
public interface ScreenListener {
}
