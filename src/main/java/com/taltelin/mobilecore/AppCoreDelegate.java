package com.taltelin.mobilecore;

import android.content.Intent;

import app.AppContext;

import config.ServerConfig;

import core.TradeSession;

/** What the start hands on to the app: its configuration, trade session and activity starts. */
public final class AppCoreDelegate {
  public final ServerConfig config;
  public final TradeSession session;

  public AppCoreDelegate(ServerConfig config, TradeSession session) {
    this.config = config;
    this.session = session;
  }

  public void startActivity(Intent intent) {
    AppContext.context.startActivity(intent);
  }
}
