/*
 * A cell holder with a label view and a value view. bind sets the fields, the decimals and the
 * label; setDataContext then reads both fields' raw strings from the context, formats them through
 * text, and may overwrite the label for premium and VCM state items. The value colour is reset on
 * every call, so a reused cell does not keep an earlier up or down colour.
 */
package quoteui;

import android.view.View;
import android.widget.TextView;

import cells.CellHolder;
import data.DataContext;
import fields.QuoteField;
import res.ColorKey;
import res.LabelKey;
import res.ViewIds;
import util.FormatMode;
import util.FormatUtil;
import util.ResourceUtil;

/**
 * The cell of a quote pair: a label and the value of its field (and of its second field, after a
 * slash) read from the bound data context, each in its field's format.
 */
public class ChangeIndicatorView extends CellHolder {
  public final TextView labelView;
  public final TextView valueView;
  public boolean isUnderlying;
  public QuoteField type = QuoteField.None;
  public QuoteField altType = QuoteField.None;
  /** Decimals of the values; Integer.MIN_VALUE for those of each field's format. */
  public int format;
  public DataContext dataContext;

  public ChangeIndicatorView(View v) {
    super(v);
    labelView = v.findViewById(ViewIds.lblTitle);
    valueView = v.findViewById(ViewIds.lblValue);
  }

  public void bind(Integer labelId, QuoteField type, QuoteField altType, int format, Object extra) {
    this.type = type;
    this.altType = altType;
    this.format = format;
    labelView.setText(labelId == null ? "" : ResourceUtil.getString(labelId));
  }

  /**
   * Shows the values of context. A change (PctChg) takes the up or down colour by its sign. The
   * items with no label take it from the value: a negative premium shows its size under Discount,
   * else Premium; the VCM state names the reference price shown beside it.
   */
  public void setDataContext(DataContext context) {
    dataContext = context;
    String raw = context == null ? null : context.values.get(type);
    String value = text(type, raw);
    int color = ColorKey.FGCOLOR_TEXT_VAL;
    if (type == QuoteField.Premium) {
      // A missing premium becomes NaN, which is not below zero, so the label reads Premium; a raw
      // value of "-1.5" shows Discount with 1.5.
      double premium = raw == null ? Double.NaN : Double.parseDouble(raw);
      labelView.setText(ResourceUtil.getString(premium < 0 ? LabelKey.LBL_DISCOUNT : LabelKey.LBL_PREMIUM));
      value = FormatUtil.format(type.mode, Math.abs(premium), format);
    } else if (type == QuoteField.VCMState) {
      labelView.setText(ResourceUtil.getString("1".equals(raw) ? LabelKey.LBL_REF_PRICE_EST
          : "2".equals(raw) ? LabelKey.LBL_REF_PRICE_VCM : "3".equals(raw) ? LabelKey.LBL_REF_PRICE_CAS : LabelKey.LBL_REF_PRICE));
      // The state only chooses the label; the shown text then comes from the second field alone.
      value = "";
    } else if (type == QuoteField.PctChg && raw != null) {
      double change = Double.parseDouble(raw);
      // A change of zero keeps the neutral value colour.
      color = change > 0 ? ColorKey.FGCOLOR_UP : change < 0 ? ColorKey.FGCOLOR_DOWN : color;
    }
    String alt = text(altType, context == null ? null : context.values.get(altType));
    // Two texts are joined by " / "; if either is empty, only the other shows, so "12.3" and ""
    // give "12.3".
    valueView.setText(value.isEmpty() || alt.isEmpty() ? value + alt : value + " / " + alt);
    valueView.setTextColor(ResourceUtil.getColor(color));
  }

  /** raw, a value of field, in the field's format; "" for none. */
  private String text(QuoteField field, String raw) {
    // A field with no format mode shows its raw string unchanged; a missing value gives "".
    if (raw == null || field.mode == null) {
      return raw == null ? "" : raw;
    }
    // Last-trade dates are parsed as long and formatted as dates; other values are parsed as
    // Double and use this cell's decimals.
    return field.mode == FormatMode.LastTradeDate ? FormatUtil.formatDate(field.mode, Long.parseLong(raw))
        : FormatUtil.format(field.mode, Double.valueOf(raw), format);
  }
}
