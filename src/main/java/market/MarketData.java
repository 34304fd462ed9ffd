package market;

import java.util.ArrayList;
import java.util.HashMap;

import core.ViewListener;
import locale.Language;
import pricing.PriceInfo;
import types.FieldKey;
import types.MarketType;

/** The market data the app holds: market groups, series, derivative prices and order type names. */
public class MarketData {
  private static final MarketData instance = new MarketData();

  public String defaultOrderType;
  public final HashMap<MarketType, ProductGroup> groups = new HashMap<MarketType, ProductGroup>();
  public final HashMap<String, ProductGroup> series = new HashMap<String, ProductGroup>();
  public final HashMap<String, PriceInfo> futuresPrices = new HashMap<String, PriceInfo>();
  public final HashMap<String, PriceInfo> optionPrices = new HashMap<String, PriceInfo>();
  /** Order type names by language and type code. */
  public final HashMap<Language, HashMap<String, String>> typeTexts = new HashMap<Language, HashMap<String, String>>();
  final HashMap<FieldKey, ArrayList<ViewListener>> listeners = new HashMap<FieldKey, ArrayList<ViewListener>>();

  public static MarketData getInstance() {
    return instance;
  }

  /** The group of a market; with create, a new empty one when there is none. */
  public ProductGroup getGroup(MarketType type, boolean create) {
    ProductGroup g = groups.get(type);
    if (g == null && create) {
      g = new ProductGroup();
      groups.put(type, g);
    }
    return g;
  }

  public ProductGroup getSeries(String name) {
    return series.get(name);
  }

  /** The name of an order type in a language; null when it has none. */
  public String getTextFor(Language language, String type) {
    HashMap<String, String> texts = typeTexts.get(language);
    return texts != null ? texts.get(type) : null;
  }

  public void addListener(ViewListener listener, FieldKey key) {
    ArrayList<ViewListener> list = listeners.get(key);
    if (list == null) listeners.put(key, list = new ArrayList<ViewListener>());
    if (!list.contains(listener)) list.add(listener);
  }

  public void removeListener(ViewListener listener, FieldKey key) {
    ArrayList<ViewListener> list = listeners.get(key);
    if (list != null) list.remove(listener);
  }
}
