/*
 * Carries one collection view reference, null until a caller sets it.
 */
package holder;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;

/** Holds a view's collection. */
public class CollectionHolder {
  public UICollectionView collection;
}
