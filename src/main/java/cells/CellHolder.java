/*
 * RecyclerView view holder type that a CellAdapter creates and binds.
 */
package cells;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A cell of a UICollectionView. */
public class CellHolder extends RecyclerView.ViewHolder {
  public CellHolder(View itemView) {
    super(itemView);
  }
}
