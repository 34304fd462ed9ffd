/*
 * A test login screen that drives the shared RemoteDataManager from buttons and shows
 * server-pushed values in labels. onAttach caches the singletons. onCreateView inflates the layout
 * and routes every button to onClick, which picks an action by view id. onViewCreated clears the
 * inputs, fetches the quote and registers this fragment as a property listener on the trade
 * session and on that quote. onDestroyView removes both listeners, so it depends on onViewCreated
 * having run. propertyChange passes each change to runOnUiThread, so label updates run on the main
 * thread whichever thread fires the event.
 */
package app.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AppContext;

import core.AppSettings;
import core.DataRegistry;
import core.QuoteService;
import core.TradeSession;

import ids.IdFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import log.Logger;

import model.ConnectionState;
import model.DataKey;

import network.RemoteDataManager;

import quotes.Quote;

import res.LayoutIds;
import res.ViewIds;

import ui.UiUpdateTask;

public class LoginFragment extends Fragment implements View.OnClickListener, PropertyChangeListener {

    /**
     * Used by propertyChange to post label updates; it is assigned only when the attached context
     * is an Activity.
     */
    public Activity activity;
    public AppSettings appSettings;
    /**
     * Observed for the "infoSeckey" and "infoServerTime" property changes.
     */
    public TradeSession infoModel;
    public QuoteService symbolService;
    public AppContext session;
    public DataRegistry dataRegistry;
    /**
     * Quote whose "nominal" changes are shown; after onViewCreated it is the same object as
     * defaultQuote.
     */
    public Quote nominalQuote;
    public Quote defaultQuote;
    public View rootView;
    public EditText loginIdInput;
    public EditText loginPasswordInput;
    public EditText tradeIdInput;
    public EditText tradePasswordInput;
    public TextView clockLabel;
    public TextView seckeyLabel;
    public TextView nominalLabel;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Every service field is assigned only inside this branch, so the later lifecycle methods
        // expect the host context to be an Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
            appSettings = AppSettings.getInstance();
            infoModel = TradeSession.getInstance();
            session = AppContext.current;
            symbolService = QuoteService.getInstance();
            dataRegistry = DataRegistry.getInstance();
        }

    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment framework, not here.
        View view = inflater.inflate(LayoutIds.test_login, container, false);
        rootView = view;
        int[] ids = new int[]{
                ViewIds.btn_loginInfoApp,
                ViewIds.btn_loginInfoWeb,
                ViewIds.btn_loginInfoStream,

                ViewIds.btn_logoutInfoApp,
                ViewIds.btn_logoutInfoWeb,
                ViewIds.btn_logoutInfoStream,

                ViewIds.btn_loginTrade,
                ViewIds.btn_logoutTrade,

                ViewIds.btn_loginTradeStream,
                ViewIds.btn_logoutTradeStream,

                ViewIds.btn_loginUser1,
                ViewIds.btn_loginUser2,
                ViewIds.btn_loginUser3,
        };

        // Each id must exist in the inflated layout, since findViewById's result is used without a
        // null check.
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }

        loginIdInput = view.findViewById(ViewIds.txt_LoginID);
        loginPasswordInput = view.findViewById(ViewIds.txt_LoginPassword);
        tradeIdInput = view.findViewById(ViewIds.txt_LoginTradeID);
        tradePasswordInput = view.findViewById(ViewIds.txt_LoginTradePassword);
        clockLabel = view.findViewById(ViewIds.lbl_Clock);
        seckeyLabel = view.findViewById(ViewIds.lbl_Seckey);
        TextView tv_open = view.findViewById(ViewIds.lbl_Open);
        TextView tv_high = view.findViewById(ViewIds.lbl_High);
        TextView tv_low = view.findViewById(ViewIds.lbl_Low);
        TextView tv_prevclose = view.findViewById(ViewIds.lbl_PrevClose);
        nominalLabel = view.findViewById(ViewIds.lbl_Norminal);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onClick(View clicked) {
        int id = clicked.getId();
        RemoteDataManager manager;
        if (id == ViewIds.btn_loginInfoApp) {
            loginIdInput.getText().toString();
            loginPasswordInput.getText().toString();
        } else if (id == ViewIds.btn_logoutInfoApp) {
            // Logging out of the app info connection and the stream info connection both call the
            // same disconnectInfo.
            manager = session.dataManager;
            manager.disconnectInfo();
        } else if (id == ViewIds.btn_loginInfoWeb) {
            // web and stream info logins have no action here
        } else if (id == ViewIds.btn_logoutInfoWeb) {
        } else if (id == ViewIds.btn_loginInfoStream) {
        } else if (id == ViewIds.btn_logoutInfoStream) {
            manager = session.dataManager;
            manager.disconnectInfo();

        } else if (id == ViewIds.btn_loginTradeStream) {
            tradeIdInput.getText().toString();
            tradePasswordInput.getText().toString();
            manager = session.dataManager;
            // A stream connection is attempted only when the stream state is not already Send and
            // a trade client exists, which the trade login path creates. A fresh request id is
            // kept in streamRequestId. The state becomes Send on success and Disconnected
            // otherwise.
            if (manager.tradeSession.tradeStreamState != ConnectionState.Send && manager.tradeClient != null) {
                Logger.log("NetworkMgr", "connecting G2Stream...");
                manager.streamRequestId = manager.nextRequestId((long[]) null);
                boolean connected = manager.tradeClient.connectStream(manager.streamRequestId, manager.connectionConfig.streamEndpoint, 30);
                manager.tradeSession.setTradeStreamState(connected ? ConnectionState.Send : ConnectionState.Disconnected);
            }

        } else if (id == ViewIds.btn_logoutTradeStream) {
            manager = session.dataManager;
            manager.disconnectTradeStream(false);

        } else if (id == ViewIds.btn_loginTrade) {
            String tradeId = tradeIdInput.getText().toString();
            String tradePassword = tradePasswordInput.getText().toString();
            manager = session.dataManager;
            // Login starts only from Disconnected, so taps while Connecting or connected do
            // nothing. The state is set to Connecting before the client is built, and each attempt
            // gets a new loginId from IdFactory.
            if (manager.tradeSession.tradeState == ConnectionState.Disconnected) {
                Logger.log("NetworkMgr", "connecting G2...");
                manager.tradeSession.setTradeState(ConnectionState.Connecting);
                manager.tradeSession.loginId = IdFactory.create();
                // The previous client has its listener cleared and its reference dropped before a
                // new one is created.
                if (manager.tradeClient != null) {
                    manager.tradeClient.listener = null;
                    manager.tradeClient = null;
                }

                // prepareConnection and createTradeClient must run before the login call, which
                // uses manager.tradeClient directly.
                manager.prepareConnection();
                manager.createTradeClient();
                manager.tradeRequestId = manager.nextRequestId((long[]) null);
                // The boolean loginFlag is sent as the string "T" or "F".
                boolean loginSent = manager.tradeClient.login(manager.tradeRequestId, tradeId, tradePassword, null, manager.tradeSession.clientInfo, manager.tradeSession.loginFlag ? "T" : "F", manager.tradeSession.loginId);
                // When the login cannot be sent, the state goes back to Disconnected so the button
                // can be used again, and the delegate, if set, gets event 25 with empty strings.
                if (!loginSent) {
                    manager.tradeSession.setTradeState(ConnectionState.Disconnected);
                    if (manager.delegate != null) {
                        manager.delegate.notifyEvent(25, "", "");
                    }
                }
            }

        } else if (id == ViewIds.btn_logoutTrade) {
            RemoteDataManager manager_tmp = session.dataManager;
            // Logout acts only when the trade state is not Disconnected. The listener is cleared
            // before logout() is called.
            if (manager_tmp.tradeSession.tradeState != ConnectionState.Disconnected) {
                if (manager_tmp.tradeClient != null) {
                    Logger.log("NetworkMgr", "logout G2");
                    manager_tmp.tradeClient.listener = null;
                    manager_tmp.tradeClient.logout();
                }

                // After logout the client reference is released as well.
                if (manager_tmp.tradeClient != null) {
                    manager_tmp.tradeClient.listener = null;
                    manager_tmp.tradeClient = null;
                }

                // Each queue is cleared, and its DataKey change announced, only when it holds
                // entries, so observers see no notice when nothing changed.
                if (manager_tmp.queueProcessor.fixQueue.size() > 0) {
                    manager_tmp.queueProcessor.fixQueue.clear();
                    manager_tmp.queueProcessor.notifyChanged(DataKey.G2FixProcessQueue);
                }

                if (manager_tmp.queueProcessor.g3bQueue.size() > 0) {
                    manager_tmp.queueProcessor.g3bQueue.clear();
                    manager_tmp.queueProcessor.notifyChanged(DataKey.G3BProcessQueue);
                }

                // The request id is reset to Integer.MIN_VALUE before the state is set to
                // Disconnected.
                manager_tmp.tradeRequestId = Integer.MIN_VALUE;
                manager_tmp.tradeSession.setTradeState(ConnectionState.Disconnected);
            }

        } else {
            if (id != ViewIds.btn_loginUser1) {
                int arg5tmp = ViewIds.btn_loginUser2;
            }

            // Any id not matched above, such as the user buttons, ends by clearing all four input
            // fields.
            loginIdInput.setText("");
            loginPasswordInput.setText("");
            tradeIdInput.setText("");
            tradePasswordInput.setText("");
        }
    }

    @Override
    public final void onDestroyView() {
        // nominalQuote is set in onViewCreated, which must have run before this call.
        infoModel.removePropertyChangeListener(this);
        nominalQuote.removePropertyChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedState) {
        loginIdInput.setText("");
        loginPasswordInput.setText("");
        tradeIdInput.setText("");
        tradePasswordInput.setText("");
        // The same Quote object is kept as both defaultQuote and nominalQuote.
        defaultQuote = symbolService.getQuote("5.HK", true);
        nominalQuote = this.defaultQuote;
        infoModel.addPropertyChangeListener(this);
        nominalQuote.addPropertyChangeListener(this);
    }

    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        Object source = event.getSource();
        // Events are told apart by source: the trade session sends seckey and server time, and the
        // quote sends its nominal value.
        if (source.equals(infoModel)) {
            if (propertyName.equals("infoSeckey")) {
                String seckey = (String) event.getNewValue();
                // UiUpdateTask is given code 4 with the seckey string, 5 with the server time Date
                // and 6 with the nominal Double.
                activity.runOnUiThread(new UiUpdateTask(this, 4, seckey));
            } else if (propertyName.equals("infoServerTime")) {
                Date serverTime = (Date) event.getNewValue();
                activity.runOnUiThread(new UiUpdateTask(this, 5, serverTime));
            } else {
                // An "infoServerDate" change, like any other trade session property, produces no
                // UI update.
                propertyName.equals("infoServerDate");
            }
        } else {
            Quote quote = nominalQuote;
            // The null check covers events that arrive before nominalQuote has been assigned.
            if (quote != null && source.equals(quote) && propertyName.equals("nominal")) {
                Double nominal = (Double) event.getNewValue();
                activity.runOnUiThread(new UiUpdateTask(this, 6, nominal));
            }
        }

    }
}
