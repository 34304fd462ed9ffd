/*
 * Builds a list of stocks from an XML stock lookup result. A stock start opens a scratch Stock
 * that holds its pos attribute, and text callbacks fill in code, item and names. A stock end adds
 * a new Stock keyed by item, or by code if item is empty, and updates it from the scratch one.
 * Closing stocklookup sets completed only when the total attribute was positive.
 */
package app.parse;

import java.util.ArrayList;
import java.util.HashMap;

import data.Stock;
import locale.Language;
import model.StockField;
import model.SymbolType;
import util.ResourceUtil;
import util.ViewUtil;
import xml.ChineseCharMap;
import xml.ParseUtil;
import xml.XmlHandler;

public final class StockLookupHandler extends XmlHandler {
  public final ArrayList<Stock> stocks = new ArrayList<Stock>();
  public int total = 0;
  public Stock currentStock = null;
  public String item = null;
  public String code = null;

  public StockLookupHandler() {
    super();
  }

  @Override
  public final void endElement(String name) {
    String code_item;

    name = name.intern();
    if (name == "stock") {
      // The formatted item wins; the trimmed code is used only when item is empty or absent, and a
      // stock with neither is dropped.
      code_item = (!ViewUtil.isEmpty(item) ? item : code);
      if (currentStock != null) {
        if (!ViewUtil.isEmpty(code_item)) {
          final Stock stock = new Stock(code_item);

          stock.update(currentStock);
          stocks.add(stock);
        }
      }
      // Scratch state is cleared for every stock, whether it was kept or not, so the next stock
      // starts empty.
      currentStock = null;
      item = null;
      code = null;
    } else if (name == "stocklookup") {
      completed = (total > 0);
    }
  }

  @Override
  public final void startElement(String name, HashMap attributes) {
    name = name.intern();
    if (name == "stock") {
      currentStock = new Stock(null);
      // A missing pos reads as Integer.MIN_VALUE, and Pos is marked changed only when the value
      // differs from the new stock's position.
      final int pos = XmlHandler.getIntAttribute(Integer.MIN_VALUE, "pos", attributes);
      if (pos != currentStock.position) {
        currentStock.position = pos;
        currentStock.markChanged(StockField.Pos);
      }
    } else if (name == "stocklookup") {
      total = XmlHandler.getIntAttribute(0, "total", attributes);
    }
  }

  @Override
  public final void elementText(String name, String value) {
    // Text outside an open stock element is ignored.
    if (currentStock == null || value == null) return;
    switch (name) {
      case "code":
        code = ParseUtil.trimLeading(value, "0");
        return;
      case "item":
        item = ResourceUtil.formatSymbol(value, SymbolType.None, 2);
        return;
      case "name":
        currentStock.setName(Language.English, value, value);
        return;
      case "lclname":
        String name_sc;
        String name_tc;

        // The local name is stored twice: once mapped character by character from the simplified
        // table to the traditional table, and once converted to simplified.
        name_tc = ParseUtil.convertChars(ChineseCharMap.simplifiedChars, ChineseCharMap.traditionalChars, value);
        name_sc = ParseUtil.toSimplified(value);
        currentStock.setName(Language.TraditionalChinese, name_tc, name_tc);
        currentStock.setName(Language.SimplifiedChinese, name_sc, name_sc);
        return;
    }
  }
}
