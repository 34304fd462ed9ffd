package events;

/** Told of app events. */
public interface EventListener {
}
