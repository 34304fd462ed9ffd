package types;

/** Kinds of info page. */
public enum InfoType {
  None, QuoteL1
}
