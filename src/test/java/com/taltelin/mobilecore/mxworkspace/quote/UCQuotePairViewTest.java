/*
 * Drives UCQuotePairView under Robolectric with a quote and an underlying held as DataContext
 * value maps. It checks which cells its UICollectionView lists for each pair type, how values are
 * formatted, labelled and coloured, and that a tap on the underlying cell asks the TicketHost for
 * a quote. Setup stubs the host so showInfo only records its arguments. The show helper sets the
 * pair type, the underlying and then the quote before idling the looper, so each assert sees cells
 * built from the latest values.
 */
package com.taltelin.mobilecore.mxworkspace.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import app.AppContext;

import com.taltelin.mobilecore.R;
import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;

import data.DataContext;
import fields.QuoteField;
import quoteui.TicketHost;
import request.QuoteRequest;
import types.InfoType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UCQuotePairViewTest {
  private UCQuotePairView view;
  private UICollectionView list;
  private final DataContext quote = new DataContext();
  private final DataContext underlying = new DataContext();
  private InfoType shownType;
  private QuoteRequest shownRequest;

  @Before
  public void showView() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    view = new UCQuotePairView(activity, null);
    activity.setContentView(view);
    list = view.collectionHolder.collection;
    quote.values.put(QuoteField.Open, "10.5");
    quote.values.put(QuoteField.Volume, "1234567");
    quote.values.put(QuoteField.Nominal, "1.1");
    quote.values.put(QuoteField.Premium, "-3.5");
    quote.values.put(QuoteField.UdrlySymbolRaw, "00700");
    underlying.values.put(QuoteField.Nominal, "101.5");
    underlying.values.put(QuoteField.PctChg, "1.2");
    underlying.values.put(QuoteField.NetChg, "1.2");
    // A fresh AppContext is installed before any binding; it is a shared static, so each test
    // starts from a new one.
    AppContext.current = new AppContext();
    view.quoteModel = new TicketHost() {
      @Override
      public void showInfo(InfoType type, QuoteRequest request) {
        shownType = type;
        shownRequest = request;
      }
    };
    view.quoteModel.quoteData = quote;
  }

  /**
   * Rebinds everything from scratch, so a test can change a field in quote or underlying and call
   * show again to see the result.
   */
  private void show(int pairType) {
    view.pairType = pairType;
    view.setDataContextUdrly(underlying);
    view.setDataContext(quote);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private String text(int cell, int id) {
    return ((TextView) list.getChildAt(cell).findViewById(id)).getText().toString();
  }

  private int color(int cell) {
    return ((TextView) list.getChildAt(cell).findViewById(R.id.lblValue)).getCurrentTextColor();
  }

  @Test
  public void listsItemsOfPairTypeBoundToTheirDataContext() {
    show(2);
    // warrant cells: Open, High, Volume, then the underlying's price and change
    assertEquals(11, list.getChildCount());
    assertEquals("Open", text(0, R.id.lblTitle));
    assertEquals("10.500", text(0, R.id.lblValue));
    // Volume has no decimals but gains thousands separators, while a price such as 10.5 gets three
    // decimals.
    assertEquals("1,234,567", text(2, R.id.lblValue));
    assertEquals("Underlying Price", text(3, R.id.lblTitle));
    assertEquals("101.500", text(3, R.id.lblValue));
    // The change cell joins the percentage, with two decimals, and the net change, with three,
    // around a slash.
    assertEquals("1.20% / 1.200", text(4, R.id.lblValue));

    view.compactMode = true;
    view.refresh();
    shadowOf(Looper.getMainLooper()).idle();
    // Compact mode drops the three leading quote cells, Open, High and Volume, leaving 8 of 11 and
    // starting at the underlying price.
    assertEquals(8, list.getChildCount());
    assertEquals("Underlying Price", text(0, R.id.lblTitle));

    // types 6 and 7 ignore compact mode; an unknown type lists nothing
    show(6);
    assertEquals(4, list.getChildCount());
    show(9);
    assertEquals(0, list.getChildCount());
  }

  @Test
  public void cellsTakeLabelsAndColoursFromTheirValues() {
    show(2);
    // a negative premium shows its size under Discount; a change is coloured by its sign
    assertEquals("Discount", text(6, R.id.lblTitle));
    assertEquals("3.50%", text(6, R.id.lblValue));
    // A positive change and a negative change each get their own colour, while a price cell and a
    // change with no percentage keep the plain text colour checked on cell 3.
    assertEquals(Color.parseColor("#FF1B9E3E"), color(4));
    assertEquals(Color.parseColor("#FF202020"), color(3));
    quote.values.put(QuoteField.Premium, "1");
    underlying.values.put(QuoteField.PctChg, "-1.25");
    show(2);
    assertEquals("Premium", text(6, R.id.lblTitle));
    assertEquals("1.00%", text(6, R.id.lblValue));
    assertEquals(Color.parseColor("#FFD32F2F"), color(4));
    underlying.values.remove(QuoteField.PctChg);
    show(2);
    // With no percentage the cell shows only the net change, without the slash.
    assertEquals("1.200", text(4, R.id.lblValue));
    assertEquals(Color.parseColor("#FF202020"), color(4));

    // the VCM state names the reference price, which the cell shows; an empty field leaves no slash
    show(0);
    assertEquals("Ref. Price", text(11, R.id.lblTitle));
    assertEquals("", text(11, R.id.lblValue));
    // VCM state 2 switches the label to its VCM form and the cell shows RefPriceHK, while IEP
    // fills cell 10.
    quote.values.put(QuoteField.VCMState, "2");
    quote.values.put(QuoteField.RefPriceHK, "9.9");
    quote.values.put(QuoteField.IEP, "10.1");
    show(0);
    assertEquals("Ref. Price (VCM)", text(11, R.id.lblTitle));
    assertEquals("9.900", text(11, R.id.lblValue));
    assertEquals("10.100", text(10, R.id.lblValue));
  }

  @Test
  public void tapOnUnderlyingCellShowsItsQuote() {
    show(3);
    assertEquals(11, list.getChildCount());
    assertEquals("00700", text(10, R.id.lblValue));
    // only the underlying cell reacts, and only once the quote names an underlying symbol
    list.getChildAt(10).performClick();
    quote.underlyingSymbol = "00700";
    // A tap on any other cell is ignored even now; shownType is still null after both taps.
    list.getChildAt(0).performClick();
    assertNull(shownType);
    list.getChildAt(10).performClick();
    // The request opens a level-1 quote for the underlying's symbol.
    assertEquals(InfoType.QuoteL1, shownType);
    assertEquals("00700", shownRequest.symbol);
  }
}
