/*
 * Keeps one process-wide set of market tables. loadOrderTypes fills the Local group, the default
 * order type and the per-language type names from a tab-separated stream. getGroup, getSeries and
 * getTextFor read these tables back.
 */
package market;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import core.ViewListener;
import locale.Language;
import pricing.PriceInfo;
import types.FieldKey;
import types.MarketType;

/** The market data the app holds: market groups, series, derivative prices and order type names. */
public class MarketData {
  /**
   * Created eagerly with the class, so getInstance needs no locking.
   */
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
    // Without create, a missing market gives null; with it, the new group is stored, so later
    // calls return the same one.
    if (g == null && create) {
      g = new ProductGroup();
      groups.put(type, g);
    }
    return g;
  }

  /**
   * Reads the local market's order types, their names, the default type, the types that take a
   * good-till-date validity and the dates it offers (assets/ordertypes.txt, format at its top); the
   * names follow in the order of Language from English on.
   */
  public void loadOrderTypes(InputStream in) throws IOException {
    // The rows fill a fresh group that replaces the Local one only after the whole stream is read,
    // so a failing read leaves the old group in place.
    ProductGroup local = new ProductGroup();
    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
      // Each row needs at least two tab-separated fields; rows with any other first field are
      // ignored.
      String[] f = line.split("\t");
      if (f[0].equals("default")) {
        defaultOrderType = f[1];
      } else if (f[0].equals("gtd")) {
        local.gtdOrderTypes.add(f[1]);
      } else if (f[0].equals("expiry")) {
        // Because a ParsePosition is passed, an unparseable date gives null, which is added to the
        // list, instead of throwing.
        local.expiryDates.add(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(f[1], new ParsePosition(0)));
      } else if (f[0].equals("type")) {
        local.orderTypes.add(f[1]);
        // For the row type TAB LMT TAB Limit TAB X, column 2 goes to English and column 3 to
        // TraditionalChinese; at most four name columns fit the four languages after None.
        for (int i = 2; i < f.length; i++) {
          // A type read twice keeps its last name in each language.
          typeTexts.computeIfAbsent(Language.values()[i - 1], key -> new HashMap<String, String>()).put(f[1], f[i]);
        }
      }
    }
    groups.put(MarketType.Local, local);
  }

  public ProductGroup getSeries(String name) {
    return series.get(name);
  }

  /** The name of an order type in a language; null when it has none. */
  public String getTextFor(Language language, String type) {
    HashMap<String, String> texts = typeTexts.get(language);
    // This is also null when no names were loaded for the language at all.
    return texts != null ? texts.get(type) : null;
  }

  public void addListener(ViewListener listener, FieldKey key) {
    ArrayList<ViewListener> list = listeners.get(key);
    if (list == null) listeners.put(key, list = new ArrayList<ViewListener>());
    // A listener is stored at most once per key; adding it again changes nothing.
    if (!list.contains(listener)) list.add(listener);
  }

  public void removeListener(ViewListener listener, FieldKey key) {
    ArrayList<ViewListener> list = listeners.get(key);
    // Removing a listener that is not there does nothing; emptied lists stay in the map.
    if (list != null) list.remove(listener);
  }
}
