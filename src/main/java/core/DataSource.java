package core;

/** A source of data that views listen to. */
public interface DataSource {
}
