/*
 * Inflates the order panel layout and wires its three buttons to the action fields. Callers fill
 * in message, the enable flags, the actions and the dialog from outside. updateView copies message
 * into the label, ViewRefresh applies the enable flags to the buttons, and the language, font size
 * and theme hooks relabel, resize and recolour the panel when settings change.
 */
package app.portfolio;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import res.ColorKey;
import res.DimenKey;
import res.LabelKey;
import res.LayoutIds;
import res.ViewIds;

import state.Snapshot;

import types.ThemeConfig;

import util.ResourceUtil;

/** The panel shown for a selected order: its status text and the cancel, modify and details actions. */
public final class OrderPanel {
  public final Context context;
  public final View view;
  public final TextView lblMessage;
  public final Button btnCancel;
  public final Button btnModify;
  public final Button btnDetails;
  /**
   * Starts as empty text, so calling updateView before any message is set shows a blank label.
   */
  public String message = "";
  public boolean cancelEnabled;
  public boolean modifyEnabled;
  public View.OnClickListener primaryAction;
  public View.OnClickListener secondaryAction;
  public View.OnClickListener tertiaryAction;
  public View.OnClickListener closeAction;
  public Dialog dialog;

  public OrderPanel(Context context) {
    this.context = context;
    // Inflated without a parent, so whoever shows the panel must place view in a container.
    view = LayoutInflater.from(context).inflate(LayoutIds.order_panel, null);
    lblMessage = (TextView) view.findViewById(ViewIds.lblMessage);
    btnCancel = (Button) view.findViewById(ViewIds.btnCancel);
    btnModify = (Button) view.findViewById(ViewIds.btnModify);
    btnDetails = (Button) view.findViewById(ViewIds.btnDetails);
    // Each lambda reads its action field at tap time, so the actions can be set or swapped after
    // construction; a tap while the field is still null throws NullPointerException.
    btnCancel.setOnClickListener(v -> primaryAction.onClick(v));
    btnModify.setOnClickListener(v -> secondaryAction.onClick(v));
    btnDetails.setOnClickListener(v -> tertiaryAction.onClick(v));
  }

  public void updateView() {
    lblMessage.setText(message);
  }

  public void onLanguageChanged(Snapshot snapshot) {
    btnCancel.setText(ResourceUtil.getString(LabelKey.BTN_CANCEL_ORDER));
    btnModify.setText(ResourceUtil.getString(LabelKey.BTN_MODIFY_ORDER));
    btnDetails.setText(ResourceUtil.getString(LabelKey.BTN_ORDER_DETAILS));
  }

  public void onFontSizeChanged(float ratio) {
    // The dimension is already in pixels, which is why the unit is COMPLEX_UNIT_PX rather than sp.
    lblMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(DimenKey.fontsize_medium));
  }

  public void onThemeChanged(ThemeConfig themeConfig) {
    lblMessage.setTextColor(ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_VAL));
  }
}
