/*
 * Handles clicks on the equity ticket's buttons, chosen by kind, and item clicks on its validity
 * date picker. Price and quantity steps go straight to the view. The edit kinds commit the field
 * being typed before switching the number pad to another field. The expiry kinds read and update
 * the view's expiryDates, hasExpiry and expiry, then ask the view to redraw the expiry text and
 * date buttons.
 */
package equity;

import android.view.View;
import android.widget.AdapterView;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

import java.util.ArrayList;
import java.util.Date;

import res.LabelKey;
import util.FormatMode;
import util.FormatUtil;
import util.ResourceUtil;
import util.ViewUtil;

/**
 * Clicks on the equity ticket, by kind: price steps 0/8 (price1 down/up), 9/10 (price2), 11/12
 * (price3), 13/14 (quantity); 15, 16, 1 and 2 edit price1, price2, price3 and quantity on the
 * number pad; 3 buy, 4 sell; 5 opens the validity date picker (a picked date becomes the expiry),
 * 6 turns the expiry date on or off, 7 turns price2 on or off.
 */
public class ButtonClick implements View.OnClickListener, AdapterView.OnItemClickListener {
  final UCTicketEquityInputView view;
  final int kind;

  public ButtonClick(UCTicketEquityInputView view, int kind) {
    this.view = view;
    this.kind = kind;
  }

  @Override
  public void onClick(View v) {
    switch (kind) {
      // Each down/up pair shares one method, which is passed the clicked view.
      case 0: case 8: view.adjustPrice1(v); break;
      case 9: case 10: view.adjustPrice2(v); break;
      case 11: case 12: view.adjustPrice3(v); break;
      case 13: case 14: view.adjustQty(v); break;
      // Modes 0 to 3 passed to edit are the indexes ColorUpdate uses in its array {price1, price2,
      // price3, quantity} to place the border.
      case 15: if (view.isInputEnabled && view.usesPrice1()) edit(0); break;
      // Price2 can be edited only when the order type uses it and its toggle is on.
      case 16: if (view.isInputEnabled && view.usesPrice2() && view.price2Enabled) edit(1); break;
      case 1: if (view.isInputEnabled && view.usesPrice3()) edit(2); break;
      // Quantity depends only on qtyEditable, not on isInputEnabled.
      case 2: if (view.qtyEditable) edit(3); break;
      case 3: view.placeOrder(true); break;
      case 4: view.placeOrder(false); break;
      case 5: showExpiryPicker(); break;
      case 6:
        // With no dates offered the toggle does nothing, so hasExpiry cannot flip on an empty
        // list.
        if (view.expiryDates.isEmpty()) break;
        view.hasExpiry = !view.hasExpiry;
        view.refreshExpiryDates();
        view.updateExpiryText();
        view.updateDateButtons();
        break;
      case 7:
        view.price2Enabled = !view.price2Enabled;
        // Re-applies the current input state, so the enabling logic runs again with the flipped
        // price2Enabled.
        view.setInputEnabled(view.isInputEnabled);
        view.updatePrice2Toggle();
        view.updatePrice2Text(false);
        break;
      default:
        break;
    }
  }

  /** Commits the field being edited and starts editing another on the number pad. */
  void edit(int mode) {
    // Runs before selectMode changes, so the typed value goes to the field that was being edited.
    view.commitInput();
    view.selectMode = mode;
    view.syncPriceFields();
    view.syncNumPadMode();
    view.showNumPad(true);
  }

  void showExpiryPicker() {
    if (view.expiryDates.isEmpty()) return;
    // The picker holds the Date objects as its items; onItemClick reads them back by position and
    // casts each to Date.
    ArrayList<Object> dates = new ArrayList<Object>(view.expiryDates);
    ArrayList<String> labels = new ArrayList<String>();
    for (Date d : view.expiryDates) {
      // The no-expiry date is labelled good-till-cancel; other dates are formatted as dates.
      labels.add(ViewUtil.isNoExpiry(d) ? ResourceUtil.getString(LabelKey.LBL_GOOD_TILL_CANCEL) : FormatUtil.formatDate(FormatMode.Date, d));
    }
    // Preselects the current expiry so the picker opens on it.
    view.viewHolder.expiryPicker.selectedItem = view.expiry;
    view.viewHolder.expiryPicker.setItems(dates, labels);
    // This object also handles the picker's item clicks.
    view.viewHolder.expiryPicker.setOnItemClickListener(this);
    view.viewHolder.popup.show(view.viewHolder.viewGtd, null);
  }

  /** A date picked on the validity picker becomes the expiry. */
  @Override
  public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
    Date d = (Date) view.viewHolder.expiryPicker.items.get(position);
    view.viewHolder.expiryPicker.selectedItem = d;
    // Any pick, including the good-till-cancel entry, turns the expiry on.
    view.hasExpiry = true;
    view.expiry = d;
    view.updateExpiryText();
    view.updateDateButtons();
    view.dismissDialog();
  }
}
