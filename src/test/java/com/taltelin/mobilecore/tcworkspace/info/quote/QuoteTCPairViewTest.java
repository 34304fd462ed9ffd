/*
 * Tests QuoteTCPairView, which lays out labelled rows for a quote according to a pair type and
 * fills them from QuoteData objects that announce changes through notifyChanged. The view listens
 * to both the main quote and an underlying one. It relabels rows such as premium or reference
 * price from their values and drops its old subscriptions when applyDataContext is called again.
 * Taps on rows and value cells reach its selection listener through the DataKey in each cell's
 * tag. The file also checks when two OrderKey objects are equal.
 */
package com.taltelin.mobilecore.tcworkspace.info.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ui.tasks.ItemListView;
import app.ui.tasks.ItemSelectionListener;
import app.ui.tasks.OrderKey;
import data.QuoteData;
import model.DataKey;
import res.LabelKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuoteTCPairViewTest {
  private Activity activity;
  private QuoteTCPairView view;
  private final QuoteData quote = new QuoteData("12345");
  private final QuoteData underlying = new QuoteData("700");

  @Before
  public void showView() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    view = new QuoteTCPairView(activity, null);
    activity.setContentView(view);
    quote.open = 10.5;
    quote.high = 11;
    quote.volume = 123456;
    quote.premium = -3.5;
    quote.theoreticalPctChange = 2;
    underlying.nominal = 101.5;
    underlying.pctChange = -1.25;
  }

  /**
   * Finds a value cell whose tag is the same DataKey instance; null means the current layout has
   * no cell for that key, which the tests use to prove a row is gone.
   */
  private TextView value(DataKey field) {
    for (View cell : view.valueViews) {
      if (cell.getTag() == field) {
        return (TextView) cell;
      }
    }
    return null;
  }

  private String label(int row) {
    return ((TextView) view.labelViews.get(row)).getText().toString();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void showsRowsOfPairTypeAndFollowsQuoteAndUnderlying() {
    // Pair type 2 lays out the warrant rows, and idling lets any posted layout work finish before
    // labels are read.
    view.applyDataContext(quote, 2);
    idle();
    // warrant rows: Open, High, Volume, then the underlying's price and change, theoretical change,
    // premium, OMV, conversion ratio, month high and low
    assertEquals(11, view.getTotal());
    assertEquals("Open", label(0));
    assertEquals("Underlying Price", label(3));
    assertEquals("10.500", value(DataKey.Open).getText().toString());
    assertEquals("123,456", value(DataKey.Volume).getText().toString());
    // a negative premium shows its size under the Discount label
    assertEquals("Discount", label(6));
    assertEquals("3.50%", value(DataKey.Premium).getText().toString());
    // no underlying yet: its rows and the theoretical change stay blank
    assertEquals("", value(DataKey.Nominal).getText().toString());
    assertEquals("", value(DataKey.TheorePctChg).getText().toString());

    // No idle is needed here or after notifyChanged, because both update the cells at once.
    view.setDataContextUdrly(underlying);
    assertEquals("101.500", value(DataKey.Nominal).getText().toString());
    assertEquals("-1.25%", value(DataKey.PctChg).getText().toString());
    assertEquals(Color.parseColor("#FFD32F2F"), value(DataKey.PctChg).getCurrentTextColor());
    // The theoretical change is a quote field, yet it stays blank until an underlying is set.
    assertEquals("2.00%", value(DataKey.TheorePctChg).getText().toString());

    // Each changed field is assigned and then announced through notifyChanged, which is what
    // refreshes the matching cell.
    quote.high = 12;
    quote.premium = 1;
    quote.notifyChanged(DataKey.High);
    quote.notifyChanged(DataKey.Premium);
    underlying.nominal = 102;
    underlying.notifyChanged(DataKey.Nominal);
    assertEquals("12.000", value(DataKey.High).getText().toString());
    assertEquals("Premium", label(6));
    assertEquals("1.00%", value(DataKey.Premium).getText().toString());
    assertEquals("102.000", value(DataKey.Nominal).getText().toString());
    // the main quote's Nominal is not what the row shows
    quote.nominal = 5;
    quote.notifyChanged(DataKey.Nominal);
    assertEquals("102.000", value(DataKey.Nominal).getText().toString());
  }

  @Test
  public void newPairTypeRelaysRowsAndDropsOldSubscriptions() {
    view.applyDataContext(quote, 2);
    view.setDataContextUdrly(underlying);
    idle();
    // The flag is set before the view is given the quote again, so the new equity layout is built
    // without the basic rows.
    view.hideBasicFields = true;
    view.applyDataContext(quote, 0);
    idle();
    // equity rows without the basic fields: year high/low, month high/low, MA10, MA50, RSI14, and two
    // shared rows (IEV+IEP, reference price+VCM state)
    assertEquals(9, view.getTotal());
    // The view holds two children for each of the 9 rows.
    assertEquals(18, view.getChildCount());
    assertEquals("IEV/IEP", label(7));
    assertNull(value(DataKey.Open));
    // The shared IEV/IEP row holds two value cells.
    assertEquals(2, ((android.view.ViewGroup) view.cellViews.get(7)).getChildCount());
    // the old underlying is dropped
    underlying.notifyChanged(DataKey.Nominal);
    assertNull(value(DataKey.Nominal));
    // Reference price type 2 switches the label to its VCM form, and the cell shows refPrice.
    quote.refPriceType = 2;
    quote.refPrice = 9.9;
    quote.notifyChanged(DataKey.RefPriceHK);
    assertEquals("Ref. Price (VCM)", label(8));
    assertEquals("9.900", value(DataKey.RefPriceHK).getText().toString());
  }

  /**
   * Records the last DataKey delivered by a tap; onReset does nothing.
   */
  static class Listener extends ItemListView implements ItemSelectionListener {
    DataKey selected;

    Listener(Activity activity) {
      super(activity, null);
    }

    @Override
    public void onItemSelected(DataKey item) {
      selected = item;
    }

    @Override
    public void onReset() {
    }
  }

  @Test
  public void tappedRowReachesSelectionListener() {
    view.applyDataContext(quote, 1);
    idle();
    Listener listener = new Listener(activity);
    view.selectionListener = listener;
    // In pair type 1 the row at index 1 is the Low row, so a tap on the whole row delivers its
    // key.
    view.rowViews.get(1).performClick();
    assertEquals(DataKey.Low, listener.selected);
    value(DataKey.BidSpread).performClick();
    assertEquals(DataKey.BidSpread, listener.selected);
    // a cell tagged None reaches no one
    listener.selected = null;
    // Once a cell is retagged with DataKey.None, its tap delivers nothing and the listener's value
    // stays null.
    View cell = value(DataKey.LotSize);
    cell.setTag(DataKey.None);
    cell.performClick();
    assertNull(listener.selected);
  }

  @Test
  public void orderKeyEqualityFollowsKeyAndSide() {
    // Equality and hash code use only the DataKey and the int after it, and ignore the label, the
    // second int and the flag, so these two keys match.
    OrderKey labelled = new OrderKey(LabelKey.LBL_OPEN, DataKey.Open, 3, 5, true);
    OrderKey plain = new OrderKey(DataKey.Open, 3, false);
    assertEquals(labelled, plain);
    assertEquals(labelled.hashCode(), plain.hashCode());
    assertNotEquals(plain, new OrderKey(DataKey.High, 3, false));
    assertNotEquals(plain, new OrderKey(DataKey.Open, 4, false));
    // With Integer.MIN_VALUE as that int, the key is not equal even to itself, as the test
    // asserts.
    OrderKey unset = new OrderKey(DataKey.Open, Integer.MIN_VALUE, false);
    assertNotEquals(unset, unset);
  }
}
