/*
 * Shows a non-selectable grid of label/value cells for quote fields. loadItems builds the
 * QuoteItem list from the resolved pair type and compactMode. The collection asks this view for
 * the count, and createCell and bindCell wrap and fill each cell. bindCell gives each cell either
 * dataContext or underlyingDataContext, depending on the item, and recycleCell clears both the
 * binding and the context. setDataContext swaps the main context and queues a QuoteItemsTask
 * through refresh. A tap on the underlying-symbol cell asks quoteModel to show a level-1 quote for
 * the underlying symbol.
 */
package com.taltelin.mobilecore.mxworkspace.quote;

import holder.CollectionHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;

import res.LabelKey;
import res.LayoutIds;
import res.ViewIds;

import util.ViewUtil;

import dispatch.CollectionDelegate;
import dispatch.QuoteSource;

import quoteui.ChangeIndicatorView;
import quoteui.QuoteItem;
import quoteui.TicketHost;

import java.util.ArrayList;

import data.DataContext;

import base.BaseView;

import request.QuoteRequest;

import pairs.PairTypeUtil;

import types.InfoType;
import fields.QuoteField;

import utils.LayoutUtil;
import util.ResourceUtil;

import cells.CellAdapter;
import cells.CellHolder;
import tasks.QuoteItemsTask;

/**
 * Collection view showing label/value pairs of quote fields, bound to a data context
 */
public class UCQuotePairView extends BaseView
		implements CollectionDelegate, CellAdapter {

	/**
	 * Host used by onItemSelected to read quoteData and open another quote; while null, taps do
	 * nothing.
	 */
	public TicketHost quoteModel;
	public final CollectionHolder collectionHolder = new CollectionHolder();
	/**
	 * Cell models in display order; loadItems rebuilds the list while holding its lock.
	 */
	public final ArrayList<QuoteItem> items = new ArrayList<>();
	public int pairType = 1;
	/**
	 * Context for items whose useUnderlying is false; set only through setDataContext.
	 */
	public DataContext dataContext = null;
	/**
	 * Context for items with useUnderlying set, which only pair types 3 and 5 create.
	 */
	public DataContext underlyingDataContext = null;

	public UCQuotePairView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View mainView = inflater.inflate(LayoutIds.uc_pair_data_view, this, true);

		final UICollectionView collection = (UICollectionView) mainView.findViewById(ViewIds.viewBox);
		collectionHolder.collection = collection;

		if (collection != null) {
			// Selection is turned off on the collection, while the delegate is still set to this
			// view so onItemSelected can get taps.
			collection.selectable = false;
			collection.delegate = this;
		}
	}

	@Override
	public final void onItemSelected(int index) {
		final QuoteItem item;
		// An index past the end gives a null item, so the tap is ignored.
		if (index < items.size())
			item = items.get(index);
		else
			item = null;

		if (item != null) {
			// tapping the underlying cell opens the quote of the underlying symbol
			final TicketHost host = quoteModel;
			// Only the UdrlySymbolRaw cell reacts, and only pair types 4 and 6 add that cell.
			if (host != null && item.type == QuoteField.UdrlySymbolRaw) {
				final DataContext quoteData = host.quoteData;
				if (quoteData != null) {
					final String symbol = quoteData.underlyingSymbol;
					// An empty underlying symbol means no request is made.
					if (!ViewUtil.isEmpty(symbol)) {
						final QuoteRequest request = new QuoteRequest();
						request.symbol = symbol;
						host.showInfo(InfoType.QuoteL1, request);
					}
				}
			}
		}
	}

	@Override
	public final int getItemCount(UICollectionView collectionView) {
		return items.size();
	}

	@Override
	public final void refresh() {
		// The task gets this view as its target; the work itself happens when the posted task
		// runs.
		ResourceUtil.post(new QuoteItemsTask(17, this));
	}

	@Override
	public final CellHolder createCell(RecyclerView parent) {
		// Create a new view, which defines the UI of the list item
		final LayoutInflater inflate = LayoutInflater.from(parent.getContext());
		// Inflated with attachToRoot false because RecyclerView adds the cell view to its parent
		// itself.
		final View v = inflate.inflate(LayoutIds.uc_pair_data_cell, parent, false);

		return new ChangeIndicatorView(v);
	}

	/**
	 * Gives the same value as getItemCount, without the collection argument.
	 */
	public int getTotal() {
		return items.size();
	}

	/**
	 * Binds the item at the given index to the cell.
	 *
	 * @param collectionView : the hosting collection view
	 * @param cell           : the cell to bind
	 * @param cellIndex      : index of the item in the list
	 */
	@Override
	public final void bindCell(UICollectionView collectionView, CellHolder cell, int cellIndex) {
		final ChangeIndicatorView indicatorView;
		if (! (cell instanceof ChangeIndicatorView))
			indicatorView = null;
		else
			indicatorView = (ChangeIndicatorView) cell;

		final QuoteItem item;
		if (cellIndex >= items.size())
			item = null;
		else
			item = items.get(cellIndex);

		if (indicatorView != null) {
			// Every value view gets a minimum width of 25 dp, converted to pixels with
			// ResourceUtil.dp.
			final int minWidth = ResourceUtil.dp(25);
			LayoutUtil.setMinWidth(indicatorView.valueView, minWidth);

			// Flags the underlying-symbol cell so the cell view can treat it apart from the
			// others.
			indicatorView.isUnderlying = item.type == QuoteField.UdrlySymbolRaw;
			indicatorView.bind (
				item.labelId,
				item.type, item.altType,
				item.format, item.extra
			);
			// Picks the context for each item: in pair type 3 the underlying price and % change
			// read underlyingDataContext, and every other cell reads dataContext.
			indicatorView.setDataContext(item.useUnderlying ? underlyingDataContext : dataContext);
		}

	}

	@Override
	public final void recycleCell(CellHolder cell) {
		// unbind from data source, remove references to maybe-strong links
		final ChangeIndicatorView indicatorView;
		if (! (cell instanceof ChangeIndicatorView))
			indicatorView = null;
		else
			indicatorView = (ChangeIndicatorView) cell;

		if (indicatorView != null) {
			// Resets the label, both fields, format and extra, so a reused cell keeps no value
			// from its last item.
			indicatorView.bind(null, QuoteField.None, QuoteField.None, 0, null);
			// Drops the context reference, so a recycled cell no longer points at quote data.
			indicatorView.setDataContext(null);
		}
	}

	@Override
	public final void onFieldChanged(QuoteSource source, QuoteField field) {
	}

	/**
	 * Rebuilds the list of items for the current pair type
	 */
	public final void loadItems() {
		synchronized (items) {
			if (items.size() > 0) {
				items.clear();
			}

			// add the allowed layout item into view, dismiss more in compact mode
			switch (PairTypeUtil.resolve(pairType)) {
				// Type 1 gives 12 cells, or 9 in compact mode, because compact mode drops the
				// first three.
				case 1: {
					if (!compactMode)
					{
						items.add(new QuoteItem(LabelKey.LBL_OPEN, QuoteField.Open));
						items.add(new QuoteItem(LabelKey.LBL_HIGH, QuoteField.High));
						items.add(new QuoteItem(LabelKey.LBL_VOLUME, QuoteField.Volume));
					}

					items.add(new QuoteItem(LabelKey.LBL_YEAR_HIGH, QuoteField.YearHigh));
					items.add(new QuoteItem(LabelKey.LBL_YEAR_LOW, QuoteField.YearLow));
					items.add(new QuoteItem(LabelKey.LBL_MONTH_HIGH, QuoteField.High1M));
					items.add(new QuoteItem(LabelKey.LBL_MONTH_LOW, QuoteField.Low1M));
					items.add(new QuoteItem(LabelKey.LBL_MA10, QuoteField.EMA10));
					items.add(new QuoteItem(LabelKey.LBL_MA50, QuoteField.EMA50));
					items.add(new QuoteItem(LabelKey.LBL_RSI14, QuoteField.Rsi14));
					// One cell carries two fields here; the spread and upper/lower price cells
					// below work the same way.
					items.add(new QuoteItem(LabelKey.LBL_IEP_IEV, QuoteField.IEV, QuoteField.IEP));
					items.add(new QuoteItem(QuoteField.VCMState, QuoteField.RefPriceHK));

				} break;

				// Type 2 gives 12 cells, or 9 in compact mode. The imbalance cell shows ImBalQty
				// with ImBalState as its alternate field.
				case 2: {
					final QuoteItem imbalItem = new QuoteItem(LabelKey.LBL_IMBAL_QTY, QuoteField.ImBalQty);
					imbalItem.setAltType(QuoteField.ImBalState);

					if (!compactMode) {
						items.add(new QuoteItem(LabelKey.LBL_PREV_CLOSE, QuoteField.PrevClose));
						items.add(new QuoteItem(LabelKey.LBL_LOW, QuoteField.Low));
						items.add(new QuoteItem(LabelKey.LBL_TOVER, QuoteField.Value));
					}

					items.add(new QuoteItem(LabelKey.LBL_PBOOK, QuoteField.PBook));
					items.add(new QuoteItem(LabelKey.LBL_PE, QuoteField.PE));
					items.add(new QuoteItem(LabelKey.LBL_EPS, QuoteField.EPS));
					items.add(new QuoteItem(LabelKey.LBL_YIELD, QuoteField.Yield));
					items.add(new QuoteItem(LabelKey.LBL_MARKET_CAP, QuoteField.MktCap));
					items.add(new QuoteItem(LabelKey.LBL_SPREAD, QuoteField.AskSpread, QuoteField.BidSpread));
					items.add(new QuoteItem(LabelKey.LBL_LOT_SIZE, QuoteField.LotSize));
					items.add(imbalItem);
					items.add(new QuoteItem(LabelKey.LBL_UPPER_LOWER_PRICE, QuoteField.LowerPrice, QuoteField.UpperPrice));
				} break;

				// Type 3 gives 11 cells, or 8 in compact mode. Price and % change are bound to
				// underlyingDataContext, and % change has NetChg as its alternate field.
				case 3: {
					// underlying price and change are bound to the underlying data context
					final QuoteItem price = new QuoteItem(LabelKey.LBL_UDRLY_PRICE, QuoteField.Nominal);
					price.useUnderlying = true;

					final QuoteItem changePct = new QuoteItem(LabelKey.LBL_UDRLY_CHG_PCT, QuoteField.PctChg);
					changePct.useUnderlying = true;
					changePct.setAltType(QuoteField.NetChg);

					if (! compactMode) {
						items.add(new QuoteItem(LabelKey.LBL_OPEN, QuoteField.Open));
						items.add(new QuoteItem(LabelKey.LBL_HIGH, QuoteField.High));
						items.add(new QuoteItem(LabelKey.LBL_VOLUME, QuoteField.Volume));
					}

					items.add(price);
					items.add(changePct);
					items.add(new QuoteItem(LabelKey.LBL_THEORE_CHG, QuoteField.TheorePctChg));
					// The cast picks the constructor that takes an Integer label, so the Premium
					// cell has no label key.
					items.add(new QuoteItem((Integer) null, QuoteField.Premium));
					items.add(new QuoteItem(LabelKey.LBL_OMV, QuoteField.Omv));
					items.add(new QuoteItem(LabelKey.LBL_CV_RATIO, QuoteField.CvRatio));
					items.add(new QuoteItem(LabelKey.LBL_MONTH_HIGH, QuoteField.High1M));
					items.add(new QuoteItem(LabelKey.LBL_MONTH_LOW, QuoteField.Low1M));

				} break;

				// Type 4 gives 11 cells, or 8 in compact mode, and ends with the tappable
				// underlying-symbol cell.
				case 4: {
					if (!compactMode)
					{
						items.add(new QuoteItem(LabelKey.LBL_PREV_CLOSE, QuoteField.PrevClose));
						items.add(new QuoteItem(LabelKey.LBL_LOW, QuoteField.Low));
						items.add(new QuoteItem(LabelKey.LBL_TOVER, QuoteField.Value));
					}

					items.add(new QuoteItem(LabelKey.LBL_EX_PRICE, QuoteField.ExPrice));
					items.add(new QuoteItem(LabelKey.LBL_IV, QuoteField.IV));
					items.add(new QuoteItem(LabelKey.LBL_EFF_GEAR, QuoteField.EffGear));
					items.add(new QuoteItem(LabelKey.LBL_DELTA, QuoteField.Delta));
					items.add(new QuoteItem(LabelKey.LBL_LAST_TRADE_DATE, QuoteField.LastTradeDate));
					items.add(new QuoteItem(LabelKey.LBL_SPREAD, QuoteField.AskSpread, QuoteField.BidSpread));
					items.add(new QuoteItem(LabelKey.LBL_LOT_SIZE, QuoteField.LotSize));
					items.add(new QuoteItem(LabelKey.LBL_UDRLYING, QuoteField.UdrlySymbolRaw));

				} break;

				// Type 5 matches type 3 without the Omv cell: 10 cells, or 7 in compact mode.
				case 5: {
					// underlying price and change are bound to the underlying data context
					final QuoteItem price = new QuoteItem(LabelKey.LBL_UDRLY_PRICE, QuoteField.Nominal);
					price.useUnderlying = true;

					final QuoteItem changePct = new QuoteItem(LabelKey.LBL_UDRLY_CHG_PCT, QuoteField.PctChg);
					changePct.useUnderlying = true;
					changePct.setAltType(QuoteField.NetChg);

					if (! compactMode) {
						items.add(new QuoteItem(LabelKey.LBL_OPEN, QuoteField.Open));
						items.add(new QuoteItem(LabelKey.LBL_HIGH, QuoteField.High));
						items.add(new QuoteItem(LabelKey.LBL_VOLUME, QuoteField.Volume));
					}

					items.add(price);
					items.add(changePct);
					items.add(new QuoteItem(LabelKey.LBL_THEORE_CHG, QuoteField.TheorePctChg));
					items.add(new QuoteItem((Integer) null, QuoteField.Premium));
					items.add(new QuoteItem(LabelKey.LBL_CV_RATIO, QuoteField.CvRatio));
					items.add(new QuoteItem(LabelKey.LBL_MONTH_HIGH, QuoteField.High1M));
					items.add(new QuoteItem(LabelKey.LBL_MONTH_LOW, QuoteField.Low1M));

				} break;

				// Type 6 gives 10 cells, or 7 in compact mode, and also ends with the
				// underlying-symbol cell.
				case 6: {
					if (!compactMode) {
						items.add(new QuoteItem(LabelKey.LBL_PREV_CLOSE, QuoteField.PrevClose));
						items.add(new QuoteItem(LabelKey.LBL_LOW, QuoteField.Low));
						items.add(new QuoteItem(LabelKey.LBL_TOVER, QuoteField.Value));
					}

					items.add(new QuoteItem(LabelKey.LBL_EX_PRICE, QuoteField.ExPrice));
					items.add(new QuoteItem(LabelKey.LBL_CALL_PRICE, QuoteField.CallPrice));

					items.add(new QuoteItem(LabelKey.LBL_EFF_GEAR, QuoteField.EffGear));
					items.add(new QuoteItem(LabelKey.LBL_LAST_TRADE_DATE, QuoteField.LastTradeDate));

					items.add(new QuoteItem(LabelKey.LBL_SPREAD, QuoteField.AskSpread, QuoteField.BidSpread));

					items.add(new QuoteItem(LabelKey.LBL_LOT_SIZE, QuoteField.LotSize));
					items.add(new QuoteItem(LabelKey.LBL_UDRLYING, QuoteField.UdrlySymbolRaw));

				} break;

				// Types 7 and 8 have four fixed cells each, and compactMode is not checked.
				case 7: {
					items.add(new QuoteItem(LabelKey.LBL_OPEN, QuoteField.Open));
					items.add(new QuoteItem(LabelKey.LBL_HIGH, QuoteField.High));
					items.add(new QuoteItem(LabelKey.LBL_VOLUME, QuoteField.Volume));
					items.add(new QuoteItem(LabelKey.LBL_PCTFLUCT, QuoteField.PctFluct));
				} break;

				case 8: {
					items.add(new QuoteItem(LabelKey.LBL_PREV_CLOSE, QuoteField.PrevClose));
					items.add(new QuoteItem(LabelKey.LBL_LOW, QuoteField.Low));
					items.add(new QuoteItem(LabelKey.LBL_TOVER, QuoteField.Value));

					items.add(new QuoteItem(LabelKey.LBL_LOT_SIZE, QuoteField.LotSize));
				} break;

				default:
					break;
			}
		}
	}

	/**
	 * Update the data from quote input
	 */
	public void setDataContext(DataContext value) {
		// Leaves dataContext equal to value in every case, null included; the nested checks only
		// decide when to assign.
		if (dataContext != value) {
			if (dataContext != null) {
				dataContext = null;
			}

			if (value != null) {
				dataContext = value;
			}
		}

		// refresh even the data source is unchanged or does not exist
		refresh();
	}

	/**
	 * Same swap as setDataContext, but with no refresh: cells read the new underlying context only
	 * when bindCell next runs for them.
	 */
	public void setDataContextUdrly(DataContext value) {
		if (underlyingDataContext != value) {
			if (underlyingDataContext != null) {
				underlyingDataContext = null;
			}

			if (value != null) {
				underlyingDataContext = value;
			}
		}
	}

	/**
	 * Marked final and only passes to BaseView, so subclasses cannot add attach or detach
	 * handling.
	 */
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
