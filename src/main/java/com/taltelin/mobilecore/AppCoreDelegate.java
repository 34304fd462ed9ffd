/*
 * Holds the server configuration and the trade session, and starts activities through the shared
 * app context. As the network delegate it reacts to a single event number and ignores all others.
 */
package com.taltelin.mobilecore;

import android.content.Intent;
import android.widget.Toast;

import app.AppContext;

import config.ServerConfig;

import core.TradeSession;

import network.NetworkDelegate;

import res.LabelKey;

import util.ResourceUtil;
import util.ViewUtil;

/**
 * What the start hands on to the app: its configuration, trade session, activity starts and the
 * connections' events.
 */
public final class AppCoreDelegate implements NetworkDelegate {
  public final ServerConfig config;
  public final TradeSession session;

  public AppCoreDelegate(ServerConfig config, TradeSession session) {
    this.config = config;
    this.session = session;
  }

  public void startActivity(Intent intent) {
    AppContext.context.startActivity(intent);
  }

  /** Event 25, a trade login that failed, is shown to the user with the server's message. */
  @Override
  public void notifyEvent(int event, String code, String message) {
    if (event == 25) {
      // Built on the calling thread: the label alone when the message is empty, otherwise the
      // label, a colon and the message. The toast is posted to the UI thread.
      String text = ResourceUtil.getString(LabelKey.LBL_LOGIN_FAILED) + (ViewUtil.isEmpty(message) ? "" : ": " + message);
      ResourceUtil.runOnUiThread(() -> Toast.makeText(AppContext.context, text, Toast.LENGTH_LONG).show());
    }
  }
}
