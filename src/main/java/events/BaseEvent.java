package events;

/** An event the app's data sources send to pages. */
public class BaseEvent {
}
