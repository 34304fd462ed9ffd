/*
 * Callbacks for a cell tap, by index, and for a changed quote field of a source.
 */
package dispatch;

import fields.QuoteField;

/** Told of taps on a UICollectionView's cells and of changed quote fields. */
public interface CollectionDelegate {
  void onItemSelected(int index);

  void onFieldChanged(QuoteSource source, QuoteField field);
}
