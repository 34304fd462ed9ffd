package data;

import java.util.EnumMap;

import dispatch.QuoteSource;
import fields.QuoteField;

/** The quote of one symbol as UCQuotePairView shows it: each field's display text. */
public class DataContext implements QuoteSource {
  public String underlyingSymbol;
  public final EnumMap<QuoteField, String> values = new EnumMap<>(QuoteField.class);
}
