/*
 * RecyclerView whose reloadData installs a fresh adapter on every call, so every cell is created
 * and bound again through the delegate.
 */
package com.taltelin.mobilecore.mxcustomctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cells.CellAdapter;
import cells.CellHolder;
import dispatch.CollectionDelegate;

/**
 * List of cells made and bound by its delegate (a CellAdapter); a tapped cell is reported to the
 * delegate by index, and stays marked while selectable is set.
 */
public class UICollectionView extends RecyclerView {
  public boolean selectable = true;
  public CollectionDelegate delegate;

  public UICollectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void reloadData() {
    setAdapter(new Adapter<CellHolder>() {
      @Override
      public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast to CellAdapter runs only after getItemCount has found one, since a count of
        // zero creates no cells.
        return ((CellAdapter) delegate).createCell(UICollectionView.this);
      }

      @Override
      public void onBindViewHolder(CellHolder cell, int position) {
        ((CellAdapter) delegate).bindCell(UICollectionView.this, cell, position);
        // The listener is set again on each bind and captures this position. A selectable value of
        // true marks the cell and false clears it; the delegate is told either way.
        cell.itemView.setOnClickListener(v -> {
          v.setSelected(selectable);
          delegate.onItemSelected(position);
        });
      }

      @Override
      public int getItemCount() {
        return delegate instanceof CellAdapter ? ((CellAdapter) delegate).getItemCount(UICollectionView.this) : 0;
      }

      @Override
      public void onViewRecycled(CellHolder cell) {
        ((CellAdapter) delegate).recycleCell(cell);
      }
    });
  }
}
