package dispatch;

/** A source of quote field changes. */
public interface QuoteSource {
}
