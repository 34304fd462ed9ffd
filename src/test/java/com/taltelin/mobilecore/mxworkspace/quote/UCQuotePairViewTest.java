package com.taltelin.mobilecore.mxworkspace.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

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
    quote.values.put(QuoteField.Nominal, "1.1");
    quote.values.put(QuoteField.UdrlySymbolRaw, "00700");
    underlying.values.put(QuoteField.Nominal, "101.5");
    underlying.values.put(QuoteField.PctChg, "1.20%");
    underlying.values.put(QuoteField.NetChg, "1.2");
    view.quoteModel = new TicketHost() {
      @Override
      public void showInfo(InfoType type, QuoteRequest request) {
        shownType = type;
        shownRequest = request;
      }
    };
    view.quoteModel.quoteData = quote;
  }

  private void show(int pairType) {
    view.pairType = pairType;
    view.setDataContextUdrly(underlying);
    view.setDataContext(quote);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private String text(int cell, int id) {
    return ((TextView) list.getChildAt(cell).findViewById(id)).getText().toString();
  }

  @Test
  public void listsItemsOfPairTypeBoundToTheirDataContext() {
    show(2);
    // warrant cells: Open, High, Volume, then the underlying's price and change
    assertEquals(11, list.getChildCount());
    assertEquals("Open", text(0, R.id.lblTitle));
    assertEquals("10.5", text(0, R.id.lblValue));
    assertEquals("Underlying Price", text(3, R.id.lblTitle));
    assertEquals("101.5", text(3, R.id.lblValue));
    assertEquals("1.20% / 1.2", text(4, R.id.lblValue));
    // the premium cell has no label
    assertEquals("", text(6, R.id.lblTitle));

    view.compactMode = true;
    view.refresh();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(8, list.getChildCount());
    assertEquals("Underlying Price", text(0, R.id.lblTitle));

    // types 6 and 7 ignore compact mode; an unknown type lists nothing
    show(6);
    assertEquals(4, list.getChildCount());
    show(9);
    assertEquals(0, list.getChildCount());
  }

  @Test
  public void tapOnUnderlyingCellShowsItsQuote() {
    show(3);
    assertEquals(11, list.getChildCount());
    assertEquals("00700", text(10, R.id.lblValue));
    // only the underlying cell reacts, and only once the quote names an underlying symbol
    list.getChildAt(10).performClick();
    quote.underlyingSymbol = "00700";
    list.getChildAt(0).performClick();
    assertNull(shownType);
    list.getChildAt(10).performClick();
    assertEquals(InfoType.QuoteL1, shownType);
    assertEquals("00700", shownRequest.symbol);
  }
}
