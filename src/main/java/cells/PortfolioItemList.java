/*
 * RecyclerView adapter over the mini view's items list. It creates one PortfolioItemView per
 * holder, binds each position's Account to it and refreshes it. itemViews keeps the views last
 * bound, by position, and a tap calls the mini view's listener with that view's current account.
 */
package cells;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;

import java.util.ArrayList;

import model.Account;

import portfolioitem.PortfolioItemView;

/** The pages of the portfolio mini view, one item view per account; a tap picks its account. */
public final class PortfolioItemList extends RecyclerView.Adapter<PortfolioItemList.Holder> {
  public final PortfolioMiniView view;
  public final ArrayList<View> itemViews = new ArrayList<>();

  public PortfolioItemList(PortfolioMiniView view) {
    this.view = view;
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    PortfolioItemView itemView = new PortfolioItemView(parent.getContext());
    // The account is read at tap time, so a recycled view reports the account it was last bound
    // to. Taps before binding, or with no listener, do nothing.
    itemView.setOnClickListener(v -> {
      if (view.listener != null && itemView.account != null) {
        view.listener.onAccountSelected(itemView.account);
      }
    });
    return new Holder(itemView);
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    PortfolioItemView itemView = (PortfolioItemView) holder.itemView;
    // Trims itemViews when the item count has shrunk. A position past the end is appended rather
    // than set.
    while (itemViews.size() > getItemCount()) {
      itemViews.remove(itemViews.size() - 1);
    }
    if (position < itemViews.size()) {
      itemViews.set(position, itemView);
    } else {
      itemViews.add(itemView);
    }
    itemView.account = (Account) view.items.get(position);
    itemView.refresh();
  }

  @Override
  public int getItemCount() {
    return view.items.size();
  }

  public static final class Holder extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
      super(itemView);
    }
  }
}
