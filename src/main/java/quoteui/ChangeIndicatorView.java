package quoteui;

import android.view.View;
import android.widget.TextView;

import cells.CellHolder;
import data.DataContext;
import fields.QuoteField;
import res.ViewIds;
import util.ResourceUtil;

/**
 * The cell of a quote pair: a label and the value of its field (and of its second field, after a
 * slash) read from the bound data context.
 */
public class ChangeIndicatorView extends CellHolder {
  public final TextView labelView;
  public final TextView valueView;
  public boolean isUnderlying;
  public QuoteField type = QuoteField.None;
  public QuoteField altType = QuoteField.None;
  public DataContext dataContext;

  public ChangeIndicatorView(View v) {
    super(v);
    labelView = v.findViewById(ViewIds.lblTitle);
    valueView = v.findViewById(ViewIds.lblValue);
  }

  public void bind(Integer labelId, QuoteField type, QuoteField altType, int format, Object extra) {
    this.type = type;
    this.altType = altType;
    labelView.setText(labelId == null ? "" : ResourceUtil.getString(labelId));
  }

  public void setDataContext(DataContext context) {
    dataContext = context;
    String value = context == null ? null : context.values.get(type);
    String alt = context == null ? null : context.values.get(altType);
    valueView.setText(value == null ? "" : alt == null ? value : value + " / " + alt);
  }
}
