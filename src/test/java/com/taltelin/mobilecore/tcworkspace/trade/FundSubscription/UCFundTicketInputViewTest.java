/*
 * Tests the fund subscription and redemption ticket input view. Its currency, holding, minimum
 * subscription and available cash labels follow the current FundInfo and its cash account. A
 * number pad fills the amount or quantity field, and tabs switch between the two. The confirm
 * button's state and colour depend on agreement, the entered values and whether the ticket
 * subscribes or redeems. Setup sets the trade session's equity account before the view is built,
 * so cash lookups use account E1.
 */
package com.taltelin.mobilecore.tcworkspace.trade.FundSubscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import core.DataCenter;
import core.TradeSession;

import enums.ProductType;

import model.CashAccount;
import model.FundInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.ColorKey;

import ticket.OrderTicketRefs;

import util.ResourceUtil;

@RunWith(RobolectricTestRunner.class)
public class UCFundTicketInputViewTest {
  private UCFundTicketInputView view;
  private OrderTicketRefs refs;

  @Before
  public void setUp() {
    TradeSession.getInstance().equityAccountId = "E1";
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    view = new UCFundTicketInputView(activity, null);
    activity.setContentView(view);
    refs = view.viewRefs;
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(android.widget.TextView label) {
    return label.getText().toString();
  }

  /**
   * Taps number pad keys by their tags, so digits, the decimal point, NEXT and DONE are all found
   * the same way.
   */
  private void type(String... keys) {
    for (String key : keys) {
      refs.numPad.findViewWithTag(key).performClick();
    }
  }

  @Test
  public void fundAndCashFiguresShowAndFollowOnlyTheCurrentFund() {
    // The HKD cash account under E1 is the one the view reads for a HKD fund.
    CashAccount hkd = DataCenter.getInstance().getCashAccount("E1", "HKD", ProductType.Equity, true);
    hkd.setAvailCashBalance(5000);
    FundInfo fund = new FundInfo("F1");
    fund.currency = "HKD";
    // A holding of 1200.9 shows as 1,200, so the quantity is cut to a whole number rather than
    // rounded.
    fund.holdQty = 1200.9;
    fund.subscribeMinAmt = 10000;
    view.setDataContext(fund);
    assertEquals("HKD", text(refs.lblValCurrency));
    assertEquals("Holding : 1,200", text(refs.lblHoldQty));
    assertEquals("Min. subscription : 10,000.00", text(refs.lblSubMin));
    assertEquals("Available cash(HKD) : 5,000.00", text(refs.lblCashBal));

    // Changes made through the setters after binding reach the labels at once.
    fund.setHoldQty(50);
    hkd.setAvailCashBalance(7000.5);
    assertEquals("Holding : 50", text(refs.lblHoldQty));
    assertEquals("Available cash(HKD) : 7,000.50", text(refs.lblCashBal));

    FundInfo other = new FundInfo("F2");
    other.currency = "USD";
    // After the switch to another fund, changes to the old fund and its cash account no longer
    // reach the labels, and fields with no value show a dash.
    view.setDataContext(other);
    fund.setHoldQty(99);
    hkd.setAvailCashBalance(1);
    assertEquals("USD", text(refs.lblValCurrency));
    assertEquals("Holding : -", text(refs.lblHoldQty));
    assertEquals("Available cash(USD) : -", text(refs.lblCashBal));
  }

  @Test
  public void amountAndQuantityAreTypedOnTheNumberPadAndTabsSwitchTheMode() {
    ViewGroup content = (ViewGroup) view.getParent();
    content.removeView(view);
    content.addView(view);
    refs.btnAmt.performClick();
    assertTrue(refs.numPad.isShown());
    // The amount keeps its decimal part and gains a thousands separator as it is typed.
    type("1", "2", "3", "4", "5", ".", "6");
    assertEquals("12,345.6", text(refs.lblValAmt));
    // NEXT commits the amount text and ends amount editing.
    type("NEXT");
    assertEquals("12,345.6", view.amountText);
    assertFalse(view.isEditingAmount);

    refs.btnQty.performClick();
    // The quantity drops its decimal part, so 9876.5 shows as 9,876, and DONE ends editing, so the
    // later 7 changes nothing.
    type("9", "8", "7", "6", ".", "5", "DONE");
    assertEquals("9,876", text(refs.lblValQty));
    assertEquals("12,345.6", text(refs.lblValAmt));
    type("7");
    assertEquals("9,876", view.qtyText);

    assertEquals(2, refs.viewSelectInput.getChildCount());
    assertEquals(View.VISIBLE, refs.viewQty.getVisibility());
    // Tab 1 switches to amount mode and hides the quantity field, and tab 0 switches back.
    refs.viewSelectInput.getChildAt(1).performClick();
    assertFalse(view.isQtyMode);
    assertEquals(View.GONE, refs.viewQty.getVisibility());
    assertEquals(View.VISIBLE, refs.viewAmt.getVisibility());
    refs.viewSelectInput.getChildAt(0).performClick();
    assertTrue(view.isQtyMode);
    assertEquals(View.VISIBLE, refs.viewQty.getVisibility());
  }

  @Test
  public void confirmNeedsAgreementAndAValueAndFollowsSubscriptionOrRedemption() {
    refs.btnAmt.performClick();
    type("5", "0", "0", "NEXT");
    assertFalse(refs.btnConfirm.isEnabled());
    refs.btnAgree.performClick();
    assertTrue(refs.btnConfirm.isEnabled());
    assertEquals("Subscribe", text(refs.btnConfirm));
    assertEquals(ResourceUtil.getColor(ColorKey.BGCOLOR_BID_N), ((ColorDrawable) refs.btnConfirm.getBackground().getCurrent()).getColor());

    // The direct write to isSubscription is followed by a manual updateConfirmState call to
    // refresh the button.
    view.isSubscription = false;
    view.updateConfirmState();
    assertFalse(refs.btnConfirm.isEnabled());
    assertEquals("Redeem", text(refs.btnConfirm));
    // Redeem all enables confirm on its own, and a second tap turns it off again before a quantity
    // of 5 is typed.
    refs.btnRedeemAll.performClick();
    assertTrue(refs.btnConfirm.isEnabled());
    refs.btnRedeemAll.performClick();
    refs.btnQty.performClick();
    type("5", "DONE");
    assertTrue(refs.btnConfirm.isEnabled());
    // Withdrawing agreement disables confirm even with a value entered.
    refs.btnAgree.performClick();
    assertFalse(refs.btnConfirm.isEnabled());
    refs.btnAgree.performClick();
    // Back on the amount tab the earlier 500 enables confirm again, until amountText is cleared.
    refs.viewSelectInput.getChildAt(1).performClick();
    assertTrue(refs.btnConfirm.isEnabled());
    view.amountText = "";
    view.updateConfirmState();
    assertFalse(refs.btnConfirm.isEnabled());
    // Confirm is forced on only to read its enabled background, which uses the ask colour when
    // redeeming and the bid colour when subscribing.
    refs.btnConfirm.setEnabled(true);
    assertEquals(ResourceUtil.getColor(ColorKey.BGCOLOR_ASK_N), ((ColorDrawable) refs.btnConfirm.getBackground().getCurrent()).getColor());
  }
}
