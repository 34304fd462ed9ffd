/*
 * Joins the base activity set-up with screen, info-page and event listener roles.
 */
package app.base;

import events.EventListener;

import base.InfoPageListener;

import screen.ScreenListener;

public abstract class StandardActivity extends BaseActivity implements ScreenListener, InfoPageListener, EventListener {
}
