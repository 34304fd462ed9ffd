/*
 * Holds one symbol's quote as raw strings keyed by QuoteField, together with the underlying
 * symbol.
 */
package data;

import java.util.EnumMap;

import fields.QuoteField;

/** The quote of one symbol as UCQuotePairView shows it: each field's value as the quote feed gives it. */
public class DataContext {
  public String underlyingSymbol;
  public final EnumMap<QuoteField, String> values = new EnumMap<>(QuoteField.class);
}
