/*
 * Contract that a UICollectionView delegate must also implement: the view's adapter asks it for
 * the count, for new cells, to bind a cell by index, and to recycle cells.
 */
package cells;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;

/** Makes, binds and releases the cells of a UICollectionView. */
public interface CellAdapter {
  int getItemCount(UICollectionView collectionView);

  CellHolder createCell(RecyclerView parent);

  void bindCell(UICollectionView collectionView, CellHolder cell, int cellIndex);

  void recycleCell(CellHolder cell);
}
