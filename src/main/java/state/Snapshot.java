/*
 * An immutable value carrying the language a page re-applies.
 */
package state;

import locale.Language;

/** The settings a page re-applies: its language. */
public final class Snapshot {
  public final Language language;

  public Snapshot(Language language) {
    this.language = language;
  }
}
