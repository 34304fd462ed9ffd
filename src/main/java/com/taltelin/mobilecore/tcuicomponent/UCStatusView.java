/*
 * Inflates the status bar layout into itself and keeps the title showing whether the info
 * connection is up. While attached it observes TradeSession's FreeInfoConnStatus field and sets
 * the title at once from quoteState, then again on each change. Detaching removes the observer.
 * The child views are looked up once in the constructor and kept in views. refresh stamps the
 * update time from the device clock.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.ObservableData;
import binding.PropertyObserver;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import core.TradeSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import model.ConnectionState;

import res.LabelKey;
import res.LayoutIds;
import res.ViewIds;

import statusbar.StatusViews;

import types.DataField;

import util.ResourceUtil;

/**
 * The root screen's status bar: title with the info connection's state (the trade session's quote
 * state, followed while the bar is on screen), update time, copyright.
 */
public class UCStatusView extends RelativeLayout implements PropertyObserver {
  public final StatusViews views = new StatusViews();
  /**
   * Last state shown in the title; Disconnected until onAttachedToWindow reads the session.
   */
  public ConnectionState infoConnStatus = ConnectionState.Disconnected;

  public UCStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(LayoutIds.uc_status_view, this, true);
    views.titleLabel = (TextView) findViewById(ViewIds.lblTitle);
    views.timeLabel = (TextView) findViewById(ViewIds.lblTime);
    views.updateLabel = (TextView) findViewById(ViewIds.lblUpdate);
    views.updateTimeLabel = (TextView) findViewById(ViewIds.lblUpdateTime);
    views.copyrightLabel = (TextView) findViewById(ViewIds.lblCopyright);
    views.remarkLabel = (TextView) findViewById(ViewIds.lblRemark);
    views.refreshButton = (CustImageButton) findViewById(ViewIds.btnRefresh);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    TradeSession.getInstance().addObserver(this, DataField.FreeInfoConnStatus);
    // Reads the current state right away, because the observer only hears changes made after it
    // was added.
    updateConnStatus(DataField.FreeInfoConnStatus, TradeSession.getInstance().quoteState);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Matches the add in onAttachedToWindow, so a detached bar stops getting updates from the
    // session singleton and the singleton stops referencing it.
    TradeSession.getInstance().removeObserver(this, DataField.FreeInfoConnStatus);
  }

  /** The info connection's state changed. */
  @Override
  public void onPropertyChanged(ObservableData sender, DataField property) {
    // Treats the sender as the TradeSession and takes the state from its quoteState, not from the
    // property argument.
    updateConnStatus(property, ((TradeSession) sender).quoteState);
  }

  /** Shows a connection's state in the title. */
  public void updateConnStatus(DataField field, ConnectionState state) {
    // Other fields are ignored. Any state other than Connected shows the disconnected label.
    if (field == DataField.FreeInfoConnStatus) {
      infoConnStatus = state;
      views.titleLabel.setText(ResourceUtil.getString(state == ConnectionState.Connected ? LabelKey.LBL_CONNECTED : LabelKey.LBL_DISCONNECTED));
    }
  }

  /** Shows the current time as the update time. */
  public void refresh() {
    // Uses a 24-hour pattern with Locale.US so the digits stay ASCII whatever the app language,
    // e.g. 14:05:09.
    views.updateTimeLabel.setText(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()));
  }
}
