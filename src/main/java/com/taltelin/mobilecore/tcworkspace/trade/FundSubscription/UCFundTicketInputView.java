/*
 * A fund subscription and redemption ticket view that takes an amount or a unit quantity from a
 * pooled number pad and shows the fund's currency, holding, minimum subscription amount and
 * available cash balance. setDataContext subscribes this view to a FundInfo and to the cash
 * account found for that fund's currency, and later property changes come back through
 * onPropertyChanged to update the matching label. Number pad input goes through onNumPadInput,
 * which formats the text, refreshes the labels and re-evaluates whether confirm is enabled.
 * Styling and refresh work is posted as tasks through ResourceUtil.runOnUiThread, and the pad is
 * taken from the pool on construction or attach and released on detach.
 */
package com.taltelin.mobilecore.tcworkspace.trade.FundSubscription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import binding.ObservableData;
import binding.PropertyObserver;
import app.ui.dispatch.ViewUpdateTask;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import xml.ParseUtil;

import core.AppSettings;
import core.DataCenter;

import types.DataField;
import enums.ProductType;
import enums.ResultCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.CashAccount;
import model.FundInfo;

import res.ColorKey;
import res.LabelKey;
import res.LayoutIds;
import res.ViewIds;

import util.FormatMode;
import util.ResourceUtil;
import util.FormatUtil;

import ticket.OrderTicketRefs;
import ticket.RefreshTask;
import ticket.StyleUpdateTask;
import ticket.TableHolder;
import ticket.TicketHandler;

import util.ViewUtil;

import widget.NumPadListener;
import widget.NumPadMode;
import selection.TabListener;
import widget.UCBaseView;
import tasks.TabLabelsTask;

public class UCFundTicketInputView extends UCBaseView implements PropertyObserver, TabListener, NumPadListener {
    public static final int DEFAULT_INDEX = 0;

    public TicketHandler ticketHandler = null;

    public final OrderTicketRefs viewRefs = new OrderTicketRefs();
    public final DataCenter dataCenter = DataCenter.getInstance();
    /** 契約 */
    public final ArrayList<DataField> fundFields = new ArrayList<>();
    /**
     * Fields subscribed on the cash account. Like fundFields, the same list is passed to subscribe
     * and walked by the refresh method, so both see the same set.
     */
    public final ArrayList<DataField> cashFields = new ArrayList<>();
    /** 契約 */
    public FundInfo fund = null;
    /** 現金帳戶 */
    public CashAccount cashAccount = null;

    /**
     * Formatted text shown in the amount and quantity labels. An empty string means no input, and
     * updateConfirmState treats it that way.
     */
    public String amountText = "";
    public String qtyText = "";
    public boolean isSubscription = true;
    public boolean isQtyMode = true;
    public boolean isRedeemAll = false;
    public boolean isAgreed = false;
    /**
     * Tell onNumPadInput which text the pad is editing. A final input clears both flags, so later
     * pad input changes neither text until one of them is set again.
     */
    public boolean isEditingQty = false;
    public boolean isEditingAmount = false;

    @Override
    public final void onInputChanged(String strVal) {
        this.onNumPadInput(strVal, false);
    }

    @Override
    public final void onNumPadConfirm(TCUCNumPadView np, String strValue) {
        this.onNumPadInput(strValue, true);
    }

    @Override
    public final void onInputDone(View view, String value) {
        this.onNumPadInput(value, true);
    }

    @Override
    public final void onInputClosed(View view, String value) {
        this.onNumPadInput(value, true);
    }

    // 整數部分依數量格式輸出，有需要時附加小數部分
    public static String formatValue(String oriVal, boolean hasDecimal, boolean isFinal) {
        // 處理為空
        if (ViewUtil.isNullOrEmpty(oriVal))
            return oriVal;

        // The -1 limit keeps a trailing empty part, so "12." splits into "12" and "", which lets
        // the code tell a typed dot from no dot; any part after a second dot is ignored.
        String[] sValChecks = oriVal.split("\\.", -1);
        // The decimal part is kept only when decimals are allowed and a dot was typed, and a bare
        // trailing dot is dropped on final input. Example: "1234." while typing keeps "." so the
        // user can continue, but the same text on confirm keeps only the formatted integer part;
        // "1234.5" keeps ".5" after it.
        String appendingDecimal = (hasDecimal && sValChecks.length > 1 && !(isFinal && ViewUtil.isNullOrEmpty(sValChecks[1])))
                ? String.format(Locale.US, ".%s", sValChecks[1]) : "";
        return String.format(Locale.US, "%s%s", FormatUtil.format(FormatMode.FormatQty, ParseUtil.parseLong(0L, sValChecks[0], true), Integer.MIN_VALUE), appendingDecimal);
    }

    public final void onNumPadInput(String strVal, boolean isFinal) {
        // Amount is checked first, so if both edit flags are set only the amount changes. With
        // neither set, neither text changes and only the refresh below runs. Amounts may keep
        // decimals and quantities may not.
        if (isEditingAmount) {
            // 設定投資金額
            amountText = formatValue(strVal, true, isFinal);
        } else if (isEditingQty) {
            // 設定投資單位數
            qtyText = formatValue(strVal, false, isFinal);
        }

        if (isFinal) {
            isEditingAmount = false;
            isEditingQty = false;
            ResourceUtil.runOnUiThread(new RefreshTask(this, 3));
        }
        // Runs on every keystroke as well as on final input, so the labels and the confirm state
        // follow what is being typed.
        refreshInputValues();
        updateConfirmState();
    }

    public final void refreshInputValues() {
        OrderTicketRefs ioRef = viewRefs;
        setLabelText(ioRef.lblValAmt, amountText);
        setLabelText(ioRef.lblValQty, qtyText);
        int warnColor = ParseUtil.parseColor("#FFFF9500", 0);
        int borderWidth = ResourceUtil.settings.dpToPx(3);
        // Posts a style update with a 3dp border width and the parsed color, so the visual work
        // happens on the UI thread after the label text is set.
        ResourceUtil.runOnUiThread(new StyleUpdateTask(this, borderWidth, warnColor, 2));
    }

    public final void updateRedeemAllButton() {
        // Picks the enabled color pair when redeem-all is on and the disabled pair otherwise, each
        // as a normal color and a pressed color.
        ResourceUtil.runOnUiThread(new StyleUpdateTask(this,
                ResourceUtil.getColor(isRedeemAll ? ColorKey.IMG_BTN_CLICK_ENABLE_N : ColorKey.IMG_BTN_CLICK_DISABLE_N),
                ResourceUtil.getColor(isRedeemAll ? ColorKey.IMG_BTN_CLICK_ENABLE_H : ColorKey.IMG_BTN_CLICK_DISABLE_H), 0));
    }


    /**
     * The tab order is quantity then amount, which matches onTabSelected, where index 0 means
     * quantity mode. The selected index sent is 1 when in amount mode and 0 in quantity mode.
     */
    public final void updateInputTabs() {
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(ResourceUtil.getString(LabelKey.LBL_FUND_QTY));
        tabs.add(ResourceUtil.getString(LabelKey.LBL_AMOUNT));
        boolean tabActiveFlagTrigger = !isQtyMode ? true : false;
        ResourceUtil.runOnUiThread(new TabLabelsTask(this, tabs, tabActiveFlagTrigger ? 1 : 0, 13));
    }

    @Override
    public final void onTabSelected(UCTextSelectView view, int index) {
        // Any index other than 0 switches to amount mode. The tabs are then rebuilt and the
        // confirm state is checked again, because the rule differs by mode for redemptions.
        isQtyMode = index == 0;
        updateInputTabs();
        ResourceUtil.runOnUiThread(new RefreshTask(this, 1));
        updateConfirmState();
    }

    public final void refreshFundInfo() {
        needsRefresh = false;
        // When no fund is set, a placeholder FundInfo built from null is rendered instead, so
        // labels for fields that were subscribed earlier are refilled from it rather than keeping
        // old values.
        FundInfo fund = this.fund;
        if (fund == null)
            fund = new FundInfo(null);

        // fundFields is empty until setDataContext first receives a fund, so before that this loop
        // updates no labels.
        for (DataField field : fundFields) {
            updateFundLabel(field, fund);
        }

        ResourceUtil.runOnUiThread(new RefreshTask(this, 2));

    }

    public void setDataContext(FundInfo fund) {

        // The old fund is unsubscribed first so its changes stop arriving here. A null argument
        // therefore clears the fund, while fundFields keeps its last contents for the placeholder
        // refresh.
        ObservableData oldFund = this.fund;
        if (oldFund != null) {
            oldFund.unsubscribe(this);
            this.fund = null;

        }

        if (fund != null) {
            this.fund = fund;

            // 清除訂閱商品後各別設置
            synchronized (fundFields) {
                if (!fundFields.isEmpty())
                    fundFields.clear();
                fundFields.add(DataField.Currency);
                fundFields.add(DataField.HoldQty);
                fundFields.add(DataField.SubscribeMinAmt);
            }

            this.fund.subscribe(this, fundFields);
        }
        refreshFundInfo();

        // 取得現金帳戶相關資料
        CashAccount cashInfo = this.fund != null
                ? dataCenter.getCashAccount(session.equityAccountId, this.fund.currency, ProductType.Equity, true) : null;
        setDataContextCHI(cashInfo);
    }

    /**
     * Follows the same pattern as setDataContext: unsubscribe the old account, subscribe the new
     * one to its field list, then refresh the balance label even when the account is null.
     */
    private void setDataContextCHI(CashAccount cashInfo) {
        ObservableData oldCash = cashAccount;
        if (oldCash != null) {
            oldCash.unsubscribe(this);
            cashAccount = null;
        }

        if (cashInfo != null) {
            cashAccount = cashInfo;
            // 清除訂閱商品後各別設置
            synchronized (cashFields) {
                if (!cashFields.isEmpty())
                    cashFields.clear();
                cashFields.add(DataField.AvailCashBalance);
            }
            cashAccount.subscribe(this, cashFields);
        }
        refreshCashInfo();
    }


    public final void refreshCashInfo() {
        needsRefresh = false;
        CashAccount cashInfo = cashAccount;
        // A placeholder account stands in for a missing one, so the balance label is still
        // rewritten from it rather than keeping the previous account's value.
        if (cashInfo == null)
            cashInfo = new CashAccount(null, null, ProductType.Equity);

        for (DataField field : cashFields) {
            updateCashBalance(field, cashInfo);
        }

        ResourceUtil.runOnUiThread(new RefreshTask(this, 0));
    }

    public final void updateCashBalance(DataField field, CashAccount cashInfo) {
        if (field == DataField.None || cashInfo == null)
            return;

        String currentRes;
        switch (field) {
            case AvailCashBalance:
                String s1 = ResourceUtil.getString(LabelKey.LBL_AVAIL_CASH_BALANCE);
                // A NaN balance is shown as "-". Otherwise it is formatted as an amount and placed
                // as "caption(currency) : value", for example "<caption>(USD) : -" when the
                // balance is unknown.
                String value = Double.isNaN(cashInfo.availCashBalance) ? "-" : FormatUtil.format(FormatMode.Amount, cashInfo.availCashBalance, Integer.MIN_VALUE);
                currentRes = String.format(Locale.US, "%s(%s) : %s", s1, cashInfo.currency, value);
                setLabelText(viewRefs.lblCashBal, currentRes);
                break;
            default:
                break;
        }
    }

    public UCFundTicketInputView(Context context, AttributeSet attrs) {

        super(context, attrs);
        new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view with attachToRoot set, so the returned view is the container
        // that holds every child looked up below.
        View view = inflater.inflate(LayoutIds.mx_uc_fund_ticket_input_view, this, true);

        viewRefs.viewCurrencyInput = view.findViewById(ViewIds.viewCurrencyInput);
        viewRefs.viewCurrency = view.findViewById(ViewIds.viewCurrency);
        viewRefs.viewAmt = view.findViewById(ViewIds.viewAmt);
        viewRefs.viewQty = view.findViewById(ViewIds.viewQty);
        viewRefs.viewSubMin = view.findViewById(ViewIds.viewSubMin);
        viewRefs.viewHoldQty = view.findViewById(ViewIds.viewHoldQty);

        viewRefs.viewCashBal = view.findViewById(ViewIds.viewCashBal);
        viewRefs.viewRedeemAll = view.findViewById(ViewIds.viewRedeemAll);
        viewRefs.viewAgree = view.findViewById(ViewIds.viewAgree);


        viewRefs.viewSelectInput = (UCTextSelectView) view.findViewById(ViewIds.viewSelectInput);

        viewRefs.lblCapCurrency = (TextView) view.findViewById(ViewIds.lblCap_Currency);
        viewRefs.lblValCurrency = (TextView) view.findViewById(ViewIds.lblVal_Currency);
        viewRefs.lblCapQty = (TextView) view.findViewById(ViewIds.lblCap_Qty);
        viewRefs.lblValQty = (TextView) view.findViewById(ViewIds.lblVal_Qty);
        viewRefs.lblCapAmt = (TextView) view.findViewById(ViewIds.lblCap_Amt);
        viewRefs.lblValAmt = (TextView) view.findViewById(ViewIds.lblVal_Amt);
        viewRefs.lblSubMin = (TextView) view.findViewById(ViewIds.lblSubmin);
        viewRefs.lblHoldQty = (TextView) view.findViewById(ViewIds.lblHoldQty);
        viewRefs.lblCashBal = (TextView) view.findViewById(ViewIds.lblCashBal);
        viewRefs.lblRedeemAll = (TextView) view.findViewById(ViewIds.lblRedeemAll);
        viewRefs.lblAgree = (TextView) view.findViewById(ViewIds.lblAgree);

        viewRefs.btnAmt = (Button) view.findViewById(ViewIds.btnAmt);
        viewRefs.btnQty = (Button) view.findViewById(ViewIds.btnQty);
        viewRefs.btnRedeemAll = (ImageButton) view.findViewById(ViewIds.btnRedeemAll);
        viewRefs.btnAgree = (ImageButton) view.findViewById(ViewIds.btnAgree);
        viewRefs.btnConfirm = (Button) view.findViewById(ViewIds.btnConfirm);

        // Each button that exists in the layout gets its own TableHolder, built with this view and
        // a fixed index from 0 to 4. Missing views are skipped rather than failing.
        View amountButton = viewRefs.btnAmt;
        if (amountButton != null) {
            amountButton.setOnClickListener(new TableHolder(this, 0));
        }
        View quantityButton = viewRefs.btnQty;
        if (quantityButton != null) {
            quantityButton.setOnClickListener(new TableHolder(this, 1));
        }
        View redeemAllButton = viewRefs.btnRedeemAll;
        if (redeemAllButton != null) {
            redeemAllButton.setOnClickListener(new TableHolder(this, 2));
        }
        View agreeButton = viewRefs.btnAgree;
        if (agreeButton != null) {
            agreeButton.setOnClickListener(new TableHolder(this, 3));
        }
        View confirmButton = viewRefs.btnConfirm;
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new TableHolder(this, 4));
        }

        AppSettings settings = ResourceUtil.settings;
        // This 5dp value is passed to setRoundedBackground for the currency input and the amount
        // and quantity buttons, while the confirm button gets 100dp.
        int paddingNum = settings.dpToPx(5);
        if (viewRefs.btnConfirm != null) {

            ViewUtil.setRoundedBackground(viewRefs.btnConfirm, settings.dpToPx(100));
            viewRefs.btnConfirm.setTextColor(ParseUtil.parseColor("#FFFFFFFF", 0));

        }


        if (viewRefs.viewSelectInput != null) {

            viewRefs.viewSelectInput.autoTextSizeMode = 3;
            viewRefs.viewSelectInput.listener = this;

        }
        if (viewRefs.viewCurrencyInput != null) {

            ViewUtil.setRoundedBackground(viewRefs.viewCurrencyInput, paddingNum);
        }

        if (viewRefs.btnAmt != null) {
            ViewUtil.setRoundedBackground(viewRefs.btnAmt, paddingNum);
        }

        if (viewRefs.btnQty != null) {
            ViewUtil.setRoundedBackground(viewRefs.btnQty, paddingNum);
        }

        // The number pad is taken from a shared pool, limited to plain number input, and kept
        // hidden until editing starts. It is returned in onDetachedFromWindow and taken again in
        // onAttachedToWindow.
        if (viewRefs.numPad == null) {
            viewRefs.numPad = uiContext.numPadPool.obtain();

            viewRefs.numPad.setAvailableModes(new ArrayList<>(List.of(NumPadMode.NumPad)));
            viewRefs.numPad.setVisibility(View.INVISIBLE);
            viewRefs.numPad.listener = this;


        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Rebuilds every part of the display from the current fields on attach, so a view that is
        // attached again shows state changed while it was detached.
        updateInputTabs();
        ResourceUtil.runOnUiThread(new RefreshTask(this, 1));
        updateRedeemAllButton();
        updateConfirmButton();
        updateConfirmState();

        refreshInputValues();

        refreshFundInfo();
        refreshCashInfo();

        // The pad given back on detach is taken from the pool again.
        if (viewRefs.numPad == null) {
            viewRefs.numPad = uiContext.numPadPool.obtain();
            viewRefs.numPad.setAvailableModes(new ArrayList<>(List.of(NumPadMode.NumPad)));
            viewRefs.numPad.setVisibility(View.INVISIBLE);
            viewRefs.numPad.listener = this;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (viewRefs.numPad != null) {

            // The pad is nulled after release so onAttachedToWindow knows to take a new one from
            // the pool.
            viewRefs.numPad.release();
            viewRefs.numPad = null;

        }
    }

    @Override
    public final void dismissNumPad() {

        // Only hides the pad. It stays owned by this view until detach.
        if (viewRefs.numPad != null) {
            viewRefs.numPad.hide();

        }
    }

    public final void updateConfirmButton() {

        int backgroundColor = 0;
        // Confirm button colors follow only the agreement flag, with a normal and a pressed color
        // for each state. Input validity is handled separately by updateConfirmState.
        backgroundColor = (isAgreed ? ResourceUtil.getColor(ColorKey.IMG_BTN_CLICK_ENABLE_N) :
                ResourceUtil.getColor(ColorKey.IMG_BTN_CLICK_DISABLE_N));

        int backgroundClickColor = 0;
        backgroundClickColor = (isAgreed ? ResourceUtil.getColor(ColorKey.IMG_BTN_CLICK_ENABLE_H) :
                ResourceUtil.getColor(ColorKey.IMG_BTN_CLICK_DISABLE_H));


        ResourceUtil.runOnUiThread(new StyleUpdateTask(this, backgroundColor, backgroundClickColor, 1));

    }

    public final void updateConfirmState() {
        boolean enable = false;
        enable = isAgreed;
        // 須先同意，再依輸入方式檢核金額或單位數
        enable &= isSubscription
                ? !ViewUtil.isNullOrEmpty(amountText)
                : (isRedeemAll || (isQtyMode && !ViewUtil.isNullOrEmpty(qtyText)) ||
                (!isQtyMode && !ViewUtil.isNullOrEmpty(amountText)));

        ResourceUtil.runOnUiThread(new ViewUpdateTask(this, enable, 28));
    }

    @Override
    public final void onDataStatusChanged(String key, ResultCode code) {

    }

    @Override
    public final void onPropertyChanged(ObservableData sender, DataField property) {
        // Notifications are routed by sender type to the same per-field label methods used by the
        // full refreshes. Fields those methods do not handle are ignored.
        if (sender instanceof FundInfo) {
            updateFundLabel(property, (FundInfo) sender);
        } else if (sender instanceof CashAccount) {
            updateCashBalance(property, (CashAccount) sender);
        }

    }

    public final void updateFundLabel(DataField field, FundInfo fund) {
        if (field == DataField.None || fund == null)
            return;

        String s1;
        String value;
        String currentRes;
        switch (field) {
            case SubscribeMinAmt:
                s1 = ResourceUtil.getString(LabelKey.LBL_SUBSCRIBE_MIN_AMT);
                value = Double.isNaN(fund.subscribeMinAmt) ? "-" : FormatUtil.format(FormatMode.Amount, fund.subscribeMinAmt, Integer.MIN_VALUE);
                currentRes = String.format(Locale.US, "%s : %s", s1, value);
                setLabelText(viewRefs.lblSubMin, currentRes);
                break;
            case HoldQty:
                s1 = ResourceUtil.getString(LabelKey.LBL_FUND_HOLDING);
                // The holding is cast to long before formatting, so fractional units are cut off,
                // for example 12.7 is shown as 12.
                value = Double.isNaN(fund.holdQty) ? "-" : FormatUtil.format(FormatMode.FormatQty, (long) fund.holdQty, Integer.MIN_VALUE);
                currentRes = String.format(Locale.US, "%s : %s", s1, value);
                setLabelText(viewRefs.lblHoldQty, currentRes);
                break;
            case Currency:
                // The currency code is shown as is, with no caption and no NaN check.
                s1 = fund.currency;
                setLabelText(viewRefs.lblValCurrency, s1);
                break;
            default:
                break;
        }
    }



}
