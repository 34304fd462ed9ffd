/*
 * Holds one stock from a lookup and records in changed which fields have been set, so that update
 * can merge another Stock's changes into this one. Position is copied only if Pos changed and
 * names only if Name changed; the change sets are always united.
 */
package data;

import java.util.EnumMap;
import java.util.EnumSet;

import locale.Language;
import model.StockField;

/** A stock of a lookup: its code, list position and names by language, with the fields changed. */
public final class Stock {
  public final String code;
  /**
   * Integer.MIN_VALUE marks a position that no answer has given yet.
   */
  public int position = Integer.MIN_VALUE;
  public final EnumMap<Language, String> names = new EnumMap<Language, String>(Language.class);
  public final EnumMap<Language, String> longNames = new EnumMap<Language, String>(Language.class);
  public final EnumSet<StockField> changed = EnumSet.noneOf(StockField.class);

  public Stock(String code) {
    this.code = code;
  }

  public final void markChanged(StockField field) {
    changed.add(field);
  }

  public final void setName(Language language, String name, String longName) {
    names.put(language, name);
    longNames.put(language, longName);
    markChanged(StockField.Name);
  }

  /** Takes the fields that other has changed. */
  public final void update(Stock other) {
    if (other.changed.contains(StockField.Pos)) {
      position = other.position;
    }
    if (other.changed.contains(StockField.Name)) {
      // putAll merges, so a language that other lacks keeps its earlier name here.
      names.putAll(other.names);
      longNames.putAll(other.longNames);
    }
    // changed only grows; nothing shown clears it.
    changed.addAll(other.changed);
  }
}
