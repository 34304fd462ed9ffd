/*
 * Describes one pair cell for ChangeIndicatorView.bind. The constructors chain, so altType
 * defaults to None, and the form without a label id passes null, which bind shows as an empty
 * label.
 */
package quoteui;

import fields.QuoteField;

/** One label/value cell of UCQuotePairView: a label, its field and an optional second field. */
public class QuoteItem {
  public final Integer labelId;
  public final QuoteField type;
  public QuoteField altType = QuoteField.None;
  public boolean useUnderlying;
  /** Decimals of its values; Integer.MIN_VALUE for those of each field's format. */
  public int format = Integer.MIN_VALUE;
  public Object extra;

  public QuoteItem(Integer labelId, QuoteField type) {
    this.labelId = labelId;
    this.type = type;
  }

  public QuoteItem(Integer labelId, QuoteField type, QuoteField altType) {
    this(labelId, type);
    this.altType = altType;
  }

  /**
   * Serves cells whose label comes from the value, as ChangeIndicatorView sets it for premium and
   * VCM state.
   */
  public QuoteItem(QuoteField type, QuoteField altType) {
    this(null, type, altType);
  }

  public void setAltType(QuoteField altType) {
    this.altType = altType;
  }
}
