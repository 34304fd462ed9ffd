/*
 * Shows a quote's figures as labelled rows in pairs, laid out by pairType. applyDataContext picks
 * the row set for that type and splits the row keys into valueFields, which are watched on the
 * main quote, and changeFields, which are watched on a second "underlying" quote. Updates from
 * either quote come in through onDataChanged and go to renderValue or renderChange. Both of these
 * format a value and pass it to showPairValue, which writes it into the row. reloadData and
 * refreshDerived redraw every watched row, and refreshDerived also redraws the theoretical-change
 * row against the main quote.
 */
package com.taltelin.mobilecore.tcworkspace.info.quote;

import android.content.Context;
import android.util.AttributeSet;

import binding.ObservableData;

import java.util.ArrayList;
import java.util.Iterator;

import data.QuoteData;

import detail.DetailFragment;

import model.DataKey;

import res.LabelKey;

import app.ui.tasks.ItemListView;
import app.ui.tasks.ItemSelectionListener;
import app.ui.tasks.OrderKey;

import util.FormatMode;
import util.FormatUtil;
import util.ResourceUtil;
import util.ValueStyle;

public class QuoteTCPairView extends ItemListView implements ItemSelectionListener
{
	/**
	 * Constant with value 0; nothing in this class reads it, and the instance starts with pairType
	 * 1.
	 */
	public static final int DEFAULT_TYPE;

	static {
		DEFAULT_TYPE = 0;
	}

	/**
	 * Row keys watched on dataContext and drawn by renderValue; rebuilt by applyDataContext under
	 * this list's lock.
	 */
	public final ArrayList<DataKey> valueFields = new ArrayList<>();
	/**
	 * Row keys watched on udrlyDataContext and drawn by renderChange; it is also the key list
	 * passed to addObserver when an underlying is attached.
	 */
	public final ArrayList<DataKey> changeFields = new ArrayList<>();
	/**
	 * Layout selector read by getPairs; it changes only through applyDataContext.
	 */
	public int pairType = 1;
	public QuoteData dataContext = null;
	public QuoteData udrlyDataContext = null;

	public QuoteTCPairView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The view registers itself as its own item-selection listener, so the empty
		// onItemSelected below handles selections.
		selectionListener = this;
		layoutMode = 5;
	}

	public void setDataContext(QuoteData ctx)
	{
		// Keeps the current pairType and only swaps the quote. The same steps still run: the
		// underlying is detached, the rows are rebuilt and the watched fields are split again.
		applyDataContext(ctx, pairType);
	}

	public void setDataContextUdrly(QuoteData ctx)
	{
		// Detach the old underlying first so that it stops sending renderChange updates for rows
		// that may no longer match.
		if (udrlyDataContext != null)
		{
			udrlyDataContext.removeObserver(this);
			udrlyDataContext = null;
		}
		if (ctx != null)
		{
			udrlyDataContext = ctx;
			// The underlying is watched only for changeFields. Attach it after applyDataContext,
			// because applyDataContext both detaches it and rebuilds changeFields.
			ctx.addObserver(this, changeFields);
		}
		// With no main quote, an empty QuoteData is passed so renderValue still writes the row
		// rather than returning early on null.
		QuoteData warrant = dataContext == null ? new QuoteData(null) : dataContext;
		renderValue(DataKey.TheorePctChg, warrant);
		refreshDerived();
	}

	public final void applyDataContext(QuoteData ctx, int newType)
	{
		// Tear-down order matters: the main quote is detached, then the underlying through
		// setDataContextUdrly(null), before the rows are replaced. A caller that wants an
		// underlying must call setDataContextUdrly again after this method.
		if (dataContext != null)
		{
			dataContext.removeObserver(this);
			dataContext = null;
		}
		setDataContextUdrly(null);
		// Set pairType before getPairs, which switches on it and also sets leftPadding and
		// rightPadding as a side effect.
		pairType = newType;
		ArrayList<OrderKey> pairs = getPairs();
		synchronized (pairItems)
		{
			if (pairItems.size() > 0)
			{
				pairItems.clear();
			}
			if (pairs != null && pairs.size() > 0)
			{
				pairItems.addAll(pairs);
			}
		}
		super.rebuildItems();
		refreshLayout();
		if (ctx != null)
		{
			dataContext = ctx;
			// Locks are taken in the order valueFields, changeFields, pairItems. Other code that
			// takes more than one of them should use the same order so the threads cannot
			// deadlock.
			synchronized (valueFields)
			{
				synchronized (changeFields)
				{
					if (valueFields.size() > 0)
					{
						valueFields.clear();
					}
					if (changeFields.size() > 0)
					{
						changeFields.clear();
					}
					synchronized (pairItems)
					{
						for (OrderKey key : pairItems)
						{
							// Each row key is sorted by its field ordinal. Ordinal 0 is skipped,
							// so it goes into neither list and gets no updates.
							DataKey field = key.side;
							// ordinals 227 and 231 are fed by the underlying's data
							int ordinal = field.ordinal();
							if (ordinal != 0)
							{
								if (ordinal != 227 && ordinal != 231)
								{
									valueFields.add(field);
								}
								else
								{
									changeFields.add(field);
								}
							}
						}
					}
				}
			}
			// Only valueFields are registered on the main quote; a change to a field outside that
			// list is not requested here.
			dataContext.addObserver(this, valueFields);
		}
		// Queues a DetailFragment task built with code 0 on this view's message queue, so it runs
		// after the current call returns.
		post(new DetailFragment(this, 0));
	}

	/**
	 * Builds the ordered row list for the current pairType. pos is the row index, and keys that
	 * share a pos are placed on the same row. For example, in case 0 with basic fields shown, Open
	 * through Rsi14 take rows 0 to 9, IEV and IEP share row 10, and RefPriceHK and VCMState share
	 * row 11. With hideBasicFields set, the first three rows are left out and the numbering starts
	 * at 0 with YearHigh. If no case matches, the list is empty.
	 */
	private ArrayList<OrderKey> getPairs()
	{
		ArrayList<OrderKey> result = new ArrayList<>();
		int pos = 0;
		switch (PairRowCase.of(pairType))
		{
			case 0:
				// Even-numbered cases pad on the left and odd-numbered cases pad on the right,
				// each by 25.
				leftPadding = 25;
				rightPadding = 0;
				if (!hideBasicFields)
				{
					result.add(new OrderKey(LabelKey.LBL_OPEN, DataKey.Open, pos++, false));
					result.add(new OrderKey(LabelKey.LBL_HIGH, DataKey.High, pos++, false));
					result.add(new OrderKey(LabelKey.LBL_VOLUME, DataKey.Volume, pos++,
							true));
				}
				result.add(new OrderKey(LabelKey.LBL_YEAR_HIGH, DataKey.YearHigh, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_YEAR_LOW, DataKey.YearLow, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_MONTH_HIGH, DataKey.High1M, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_MONTH_LOW, DataKey.Low1M, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_MA10, DataKey.EMA10, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_MA50, DataKey.EMA50, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_RSI14, DataKey.Rsi14, pos++, false));
				// The first key of a shared row carries the label and an extra int argument. The
				// second key is added at the same pos without a label, and pos is advanced by hand
				// afterwards.
				result.add(new OrderKey(LabelKey.LBL_IEP_IEV, DataKey.IEV, pos, 2,
						false));
				result.add(new OrderKey(DataKey.IEP, pos, false));
				pos++;
				result.add(new OrderKey(LabelKey.LBL_REF_PRICE, DataKey.RefPriceHK, pos,
						false));
				// The last row of a case uses pos without incrementing it, because no row follows.
				result.add(new OrderKey(DataKey.VCMState, pos, false));
				break;
			case 1:
				leftPadding = 0;
				rightPadding = 25;
				if (!hideBasicFields)
				{
					result.add(new OrderKey(LabelKey.LBL_PREV_CLOSE, DataKey.PrevClose, pos++,
							false));
					result.add(new OrderKey(LabelKey.LBL_LOW, DataKey.Low, pos++, false));
					result.add(new OrderKey(LabelKey.LBL_TOVER, DataKey.Value, pos++,
							true));
				}
				result.add(new OrderKey(LabelKey.LBL_PBOOK, DataKey.PBook, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_PE, DataKey.PE, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_EPS, DataKey.EPS, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_YIELD, DataKey.Yield, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_MARKET_CAP, DataKey.MktCap, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_SPREAD, DataKey.AskSpread, pos, 2,
						false));
				result.add(new OrderKey(DataKey.BidSpread, pos, false));
				pos++;
				result.add(new OrderKey(LabelKey.LBL_LOT_SIZE, DataKey.LotSize, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_IMBAL_QTY, DataKey.ImBalState, pos, 5,
						false));
				result.add(new OrderKey(DataKey.ImBalQty, pos, false));
				pos++;
				result.add(new OrderKey(LabelKey.LBL_UPPER_LOWER_PRICE, DataKey.LowerPrice,
						pos, 2, false));
				result.add(new OrderKey(DataKey.UpperPrice, pos, false));
				break;
			case 2:
				leftPadding = 25;
				rightPadding = 0;
				if (!hideBasicFields)
				{
					result.add(new OrderKey(LabelKey.LBL_OPEN, DataKey.Open, pos++, false));
					result.add(new OrderKey(LabelKey.LBL_HIGH, DataKey.High, pos++, false));
					result.add(new OrderKey(LabelKey.LBL_VOLUME, DataKey.Volume, pos++,
							true));
				}
				result.add(new OrderKey(LabelKey.LBL_UDRLY_PRICE, DataKey.Nominal, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_UDRLY_CHG_PCT, DataKey.PctChg, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_THEORE_CHG, DataKey.TheorePctChg,
						pos++, false));
				// This row is created with an empty label string; setItemLabel can supply the text
				// when the row is rendered.
				result.add(new OrderKey("", DataKey.Premium, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_OMV, DataKey.Omv, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_CV_RATIO, DataKey.CvRatio, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_MONTH_HIGH, DataKey.High1M, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_MONTH_LOW, DataKey.Low1M, pos, false));
				break;
			case 3:
				leftPadding = 0;
				rightPadding = 25;
				if (!hideBasicFields)
				{
					result.add(new OrderKey(LabelKey.LBL_PREV_CLOSE, DataKey.PrevClose, pos++,
							false));
					result.add(new OrderKey(LabelKey.LBL_LOW, DataKey.Low, pos++, false));
					result.add(new OrderKey(LabelKey.LBL_TOVER, DataKey.Value, pos++,
							true));
				}
				result.add(new OrderKey(LabelKey.LBL_EX_PRICE, DataKey.ExPrice, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_IV, DataKey.IV, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_EFF_GEAR, DataKey.EffGear, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_DELTA, DataKey.Delta, pos++, false));
				result.add(new OrderKey(LabelKey.LBL_LAST_TRADE_DATE, DataKey.LastTradeDate,
						pos++, 5));
				result.add(new OrderKey(LabelKey.LBL_SPREAD, DataKey.AskSpread, pos, 2,
						false));
				result.add(new OrderKey(DataKey.BidSpread, pos, false));
				pos++;
				result.add(new OrderKey(LabelKey.LBL_LOT_SIZE, DataKey.LotSize, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_UDRLYING, DataKey.UdrlySymbolRaw, pos,
						false));
				break;
			case 4:
				leftPadding = 25;
				rightPadding = 0;
				if (!hideBasicFields)
				{
					result.add(new OrderKey(LabelKey.LBL_OPEN, DataKey.Open, pos++, false));
					result.add(new OrderKey(LabelKey.LBL_HIGH, DataKey.High, pos++, false));
					result.add(new OrderKey(LabelKey.LBL_VOLUME, DataKey.Volume, pos++,
							true));
				}
				result.add(new OrderKey(LabelKey.LBL_UDRLY_PRICE, DataKey.Nominal, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_UDRLY_CHG_PCT, DataKey.PctChg, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_THEORE_CHG, DataKey.TheorePctChg,
						pos++, false));
				result.add(new OrderKey(LabelKey.LBL_PREMIUM, DataKey.Premium, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_CV_RATIO, DataKey.CvRatio, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_MONTH_HIGH, DataKey.High1M, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_MONTH_LOW, DataKey.Low1M, pos,
						false));
				break;
			case 5:
				leftPadding = 0;
				rightPadding = 25;
				if (!hideBasicFields)
				{
					result.add(new OrderKey(LabelKey.LBL_PREV_CLOSE, DataKey.PrevClose, pos++,
							false));
					result.add(new OrderKey(LabelKey.LBL_LOW, DataKey.Low, pos++, false));
					result.add(new OrderKey(LabelKey.LBL_TOVER, DataKey.Value, pos++,
							true));
				}
				result.add(new OrderKey(LabelKey.LBL_EX_PRICE, DataKey.ExPrice, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_CALL_PRICE, DataKey.CallPrice, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_EFF_GEAR, DataKey.EffGear, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_LAST_TRADE_DATE, DataKey.LastTradeDate,
						pos++, 5));
				result.add(new OrderKey(LabelKey.LBL_SPREAD, DataKey.AskSpread, pos, 2,
						false));
				result.add(new OrderKey(DataKey.BidSpread, pos, false));
				pos++;
				result.add(new OrderKey(LabelKey.LBL_LOT_SIZE, DataKey.LotSize, pos++,
						false));
				result.add(new OrderKey(LabelKey.LBL_UDRLYING, DataKey.UdrlySymbolRaw, pos,
						false));
				break;
			case 6:
				leftPadding = 25;
				rightPadding = 0;
				// Cases 6 and 7 ignore hideBasicFields and always include the basic rows. Each row
				// passes the extra int argument 5.
				result.add(new OrderKey(LabelKey.LBL_OPEN, DataKey.Open, pos++, 5,
						false));
				result.add(new OrderKey(LabelKey.LBL_HIGH, DataKey.High, pos++, 5,
						false));
				result.add(new OrderKey(LabelKey.LBL_VOLUME, DataKey.Volume, pos++, 5,
						true));
				result.add(new OrderKey(LabelKey.LBL_PCTFLUCT, DataKey.PctFluct, pos,
						false));
				break;
			case 7:
				leftPadding = 0;
				rightPadding = 25;
				result.add(new OrderKey(LabelKey.LBL_PREV_CLOSE, DataKey.PrevClose, pos++,
						5, false));
				result.add(new OrderKey(LabelKey.LBL_LOW, DataKey.Low, pos++, 5, false));
				result.add(new OrderKey(LabelKey.LBL_TOVER, DataKey.Value, pos++, 5,
						true));
				result.add(new OrderKey(LabelKey.LBL_LOT_SIZE, DataKey.LotSize, pos++, 5,
						false));
				break;
		}
		return result;
	}

	/**
	 * Returns the number of visible items, but never less than 1, so an empty list still reports
	 * one row.
	 */
	public int getTotal()
	{
		int count = visibleItems.size();
		if (count <= 0)
		{
			count = 1;
		}
		return count;
	}

	/**
	 * value starts as "" and showPairValue runs for every case. So unknown ordinals, and cases
	 * that break early, clear the row instead of leaving a stale value. Nothing happens for a null
	 * ctx or DataKey.None.
	 */
	public final void renderValue(DataKey field, QuoteData ctx)
	{
		// The field.equals call means a null field throws here before the ctx check has any
		// effect.
		if (ctx != null && !field.equals(DataKey.None))
		{
			// style stays None on every branch, so showPairValue always draws these values with
			// StyleVal.
			ValueStyle style = ValueStyle.None;
			String value = "";
			FormatMode fm;
			Number number;
			// cases are DataKey ordinals
			switch (field.ordinal())
			{
				case 201:
					value = FormatUtil.formatDate(FormatMode.LastTradeDate, ctx.lastTradeDate);
					break;
				case 221:
					// Composite key: it redraws Value and IndexValue, then falls through to
					// showPairValue with "" for its own row.
					renderValue(DataKey.Value, ctx);
					renderValue(DataKey.IndexValue, ctx);
					break;
				case 226:
					fm = FormatMode.FormatLotsize;
					number = ctx.lotSize;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 228:
					// Redraws the Open, High and Low rows, then formats prevClose for this field's
					// own row.
					renderValue(DataKey.Open, ctx);
					renderValue(DataKey.High, ctx);
					renderValue(DataKey.Low, ctx);
					fm = FormatMode.PrevClose;
					number = ctx.prevClose;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 240:
					fm = FormatMode.Open;
					number = ctx.open;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 241:
					fm = FormatMode.High;
					number = ctx.high;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 243:
					fm = FormatMode.FormatMonthHigh;
					number = ctx.monthHigh;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 245:
					fm = FormatMode.Low;
					number = ctx.low;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 247:
					fm = FormatMode.FormatMonthLow;
					number = ctx.monthLow;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 249:
					fm = FormatMode.Volume;
					number = ctx.volume;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 255:
					fm = FormatMode.Turnover;
					number = ctx.turnover;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 264:
					fm = FormatMode.FormatSpread;
					number = ctx.askSpread;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 265:
					fm = FormatMode.FormatSpread;
					number = ctx.bidSpread;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 284:
					fm = FormatMode.FormatMktCap;
					number = ctx.marketCap;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 285:
					fm = FormatMode.IssuedSh;
					number = ctx.issuedShares;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 293:
					fm = FormatMode.FormatIndexYearHigh;
					number = ctx.yearHigh;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 294:
					fm = FormatMode.FormatYearLow;
					number = ctx.yearLow;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 297:
					fm = FormatMode.FormatRSI14;
					number = ctx.rsi14;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 299:
					fm = FormatMode.FormatPE;
					number = ctx.pe;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 300:
					fm = FormatMode.FormatYield;
					number = ctx.dividendYield;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 301:
					fm = FormatMode.FormatEPS;
					number = ctx.eps;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 303:
					fm = FormatMode.FormatMA10;
					number = ctx.ma10;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 304:
					fm = FormatMode.FormatMA50;
					number = ctx.ma50;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 312:
					fm = FormatMode.FormatPBook;
					number = ctx.priceToBook;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 317:
					fm = FormatMode.FormatDelta;
					number = ctx.delta;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 318:
					fm = FormatMode.ExPrice;
					number = ctx.exercisePrice;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 319:
					fm = FormatMode.CallPrice;
					number = ctx.callPrice;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 320:
					fm = FormatMode.FormatCVRatio;
					number = ctx.conversionRatio;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 321:
					fm = FormatMode.FormatIV;
					number = ctx.impliedVolatility;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 322:
					// Drawn only while an underlying quote is attached. Otherwise the break leaves
					// value as "" and the row is blanked.
					if (udrlyDataContext == null)
					{
						break;
					}
					fm = FormatMode.FormatTheorePChg;
					number = ctx.theoreticalPctChange;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 323:
					// The label depends on the sign and the magnitude is shown. For example,
					// premium -3.5 gives the discount label and formats 3.5; premium 2.0 gives the
					// premium label and formats 2.0.
					String title = ResourceUtil.getString(ctx.premium < 0.0 ? LabelKey.LBL_DISCOUNT : LabelKey.LBL_PREMIUM);
					setItemLabel(field, title);
					double prem = ctx.premium;
					if (prem < 0.0)
					{
						prem *= -1.0;
					}
					value = FormatUtil.format(FormatMode.FormatPremium, prem, Integer.MIN_VALUE);
					break;
				case 328:
					fm = FormatMode.OMV;
					number = ctx.omv;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 329:
					fm = FormatMode.PctOmv;
					number = ctx.pctOmv;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 330:
					fm = FormatMode.FormatEffGear;
					number = ctx.effectiveGearing;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 341:
					// The value is formatted to 2 decimals; if the result has no text, the row is
					// cleared.
					String pctstr = ResourceUtil.formatDecimal(ctx.pctFluct, 2);
					if (!ResourceUtil.hasText(pctstr))
					{
						break;
					}
					value = pctstr;
					break;
				case 402:
				case 429:
					// refPriceType chooses the label: 1, 2 and 3 each pick a specific variant, and
					// any other value falls back to LBL_REF_PRICE.
					setItemLabel(field,
							ResourceUtil.getString(ctx.refPriceType == 1 ? LabelKey.LBL_REF_PRICE_EST :
							(ctx.refPriceType == 2 ? LabelKey.LBL_REF_PRICE_VCM :
							(ctx.refPriceType == 3 ? LabelKey.LBL_REF_PRICE_CAS :
							LabelKey.LBL_REF_PRICE))));
					fm = FormatMode.RefPrice;
					number = ctx.refPrice;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 404:
				case 405:
					// Both ordinals show the same text, built from both the imbalance state and
					// the quantity, so the two keys on the shared row agree.
					value = FormatUtil.formatImbalance(ctx.imbalanceState, ctx.imbalanceQty);
					break;
				case 406:
					fm = FormatMode.IEV;
					number = ctx.iev;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 407:
					fm = FormatMode.IEP;
					number = ctx.iep;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 430:
					fm = FormatMode.UpperPrice;
					number = ctx.upperPrice;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				case 431:
					fm = FormatMode.LowerPrice;
					number = ctx.lowerPrice;
					value = FormatUtil.format(fm, number, Integer.MIN_VALUE);
					break;
				default:
					break;
			}
			showPairValue(field, value, style, null);
		}
	}

	/**
	 * Draws the fields sourced from the underlying quote. A field without a row still reaches
	 * showPairValue, which then does nothing.
	 */
	public final void renderChange(DataKey field, QuoteData ctx)
	{
		if (ctx != null && !field.equals(DataKey.None))
		{
			OrderKey key = findItem(field);
			String value = "";
			ValueStyle style = ValueStyle.None;
			Double def = null;
			if (key != null)
			{
				// cases are DataKey ordinals
				switch (field.ordinal())
				{
					default:
						break;
					// The value text appears only while an underlying is attached. The raw
					// pctChange and StyleUpDown are passed on in every case, so the row gets that
					// style even when it shows "".
					case 231:
						if (udrlyDataContext != null)
						{
							value = FormatUtil.format(FormatMode.PctChg, ctx.pctChange,
									Integer.MIN_VALUE);
						}
						def = ctx.pctChange;
						style = ValueStyle.StyleUpDown;
						break;
					case 227:
						value = FormatUtil.format(FormatMode.Nominal, ctx.nominal, Integer.MIN_VALUE);
						break;
				}
			}
			showPairValue(field, value, style, def);
		}
	}

	public final void refreshDerived()
	{
		pendingUpdate = false;
		// With no underlying, an empty QuoteData is used so each change row is redrawn with a
		// blank value instead of being skipped.
		QuoteData ctx = udrlyDataContext == null ? new QuoteData(null) : udrlyDataContext;
		synchronized (changeFields)
		{
			Iterator<DataKey> iterator = changeFields.iterator();
			while (iterator.hasNext())
			{
				DataKey field = iterator.next();
				renderChange(field, ctx);
			}
		}
		// Uses the main quote, not the underlying. If dataContext is null, renderValue returns at
		// once and this row is left as it was.
		renderValue(DataKey.TheorePctChg, dataContext);
		// Hands a DetailFragment task built with code 1 to the UI thread after the rows are
		// written.
		ResourceUtil.runOnUiThread(new DetailFragment(this, 1));
	}

	@Override
	public final void reloadData()
	{
		// Redraws every main-quote row, then the underlying rows through refreshDerived. The same
		// empty-QuoteData fallback applies when no quote is set.
		pendingUpdate = false;
		QuoteData ctx = dataContext == null ? new QuoteData(null) : dataContext;
		synchronized (valueFields)
		{
			for (DataKey field : valueFields)
			{
				renderValue(field, ctx);
			}
		}
		ResourceUtil.runOnUiThread(new DetailFragment(this, 2));
		refreshDerived();
	}

	/**
	 * Does nothing when the field has no row. A None style is replaced with StyleVal and
	 * valueDefine is dropped; any other style is passed through together with valueDefine.
	 */
	public final void showPairValue(DataKey field, String value, ValueStyle valueStyle, Double valueDefine)
	{
		OrderKey key = findItem(field);
		boolean isStyle = valueStyle != ValueStyle.None;
		if (key != null)
		{
			// The key's own flags decide these arguments: fromServer picks the boolean second
			// argument and market is passed last, whatever the local names suggest.
			boolean isSnapValue = key.market;
			boolean isImbalance = key.fromServer;
			if (isImbalance)
			{
				if (isStyle)
				{
					setItemValue(field, true, value, valueStyle, valueDefine,
							isSnapValue);
				}
				else
				{
					setItemValue(field, true, value,
							ValueStyle.StyleVal, null, isSnapValue);
				}
			}
			else
			{
				if (isStyle)
				{
					setItemValue(field, false, value, valueStyle, valueDefine,
							isSnapValue);
				}
				else
				{
					setItemValue(field, false, value,
							ValueStyle.StyleVal, null, isSnapValue);
				}
			}
		}
	}

	@Override
	public final void onDataChanged(ObservableData notifyData, DataKey field)
	{
		// Notifications are routed by object identity: the underlying goes to renderChange and any
		// other QuoteData goes to renderValue. If one object is attached as both quotes, its
		// updates go only to renderChange. Notifications that are not QuoteData are ignored.
		if (notifyData instanceof QuoteData)
		{
			QuoteData ctx = (QuoteData) notifyData;
			if (ctx == udrlyDataContext)
			{
				renderChange(field, ctx);
			}
			else
			{
				renderValue(field, ctx);
			}
		}
	}

	@Override
	public final void onItemSelected(DataKey field)
	{

	}

	@Override
	public final void onReset()
	{

	}
}
