package base;

/** Told of the info pages' events. */
public interface InfoPageListener {
}
