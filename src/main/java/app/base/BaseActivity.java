package app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;

/**
 * Base class to perform common tasks for most of the activities.
 */
public abstract class BaseActivity extends FragmentActivity {

    /***** Data Members *****/

    public int screenMode;
    /**
     * Holds general app settings, such as the locale and display metrics.
     */
    public core.AppSettings settings;
    public core.TradeSession prefs;
    /**
     * Shared application state; keeps a reference to the current activity.
     */
    public app.AppContext appState;
    /**
     * Listens for global layout changes of the decor view.
     */
    public LayoutChangeListener layoutListener;

    /**
     * The root container view within current activity.
     */
    public View decorView;

    /**
     * Follows the device's orientation from onCreate until onDestroy.
     */
    public OrientationEventListener orientationListener;

    /***** Class Methods / Functions *****/

    /**
     * Applies the configured locale and density to the base context.
     */
    @Override
    public final void attachBaseContext(Context base) {

        Resources res = base.getResources();
        res.getDisplayMetrics();

        // Only when a locale is configured is the base context replaced; otherwise the incoming
        // context is attached unchanged. The replacement also carries the stored densityDpi, so
        // resources resolve at the app's chosen density rather than the device's.
        if(this.settings.locale != null) {
            Configuration config = res.getConfiguration();
            config.locale = this.settings.locale;
            config.densityDpi = settings.displayMetrics.densityDpi;
            config.setTo(config);
            Context newContext = base.createConfigurationContext(config);
            base = newContext;
        }

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true, 1));
        // The super call receives the replaced context, so the locale and density apply to every
        // resource this activity loads.
        super.attachBaseContext(base);
    }

    /*-----*/

    /**
     * Additional methods to be run during [Activity] start-up
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        // Both the instance field and the static field point at this activity, so later code can
        // reach the current screen either way.
        this.appState.activity = this;
        app.AppContext.currentActivity = this;

        final Resources r = getResources();

        DisplayMetrics dm = r.getDisplayMetrics();
        // Overwrites the live display metrics with the stored ones, keeping layout consistent with
        // the density set in attachBaseContext.
        dm.setTo(this.settings.displayMetrics);

        // Replace the default sans-serif typeface with the bundled font.
        Typeface helveticaNeue = Typeface.createFromAsset(getAssets(),"HelveticaNeue.otf");

        // Reflection replaces the static Typeface.SANS_SERIF for the whole process. If the field
        // is missing or inaccessible, the error is printed and the default font stays.
        Field staticField = null;
        try {
            staticField = Typeface.class.getDeclaredField("SANS_SERIF");
            staticField.setAccessible(true);
            staticField.set(null, helveticaNeue);
        } catch (NoSuchFieldException | IllegalAccessException nsfe) {
            nsfe.printStackTrace();
        }

        orientationListener  = new OrientationListener(this, this);
        // The listener is enabled only when the device can report orientation.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        // This must be set before onResume runs, because toggleLayoutListener returns early while
        // decorView is null.
        this.decorView = getWindow().getDecorView();
        util.ResourceUtil.applyUiOption(this.settings.uiOption, true);
    }

    @Override
    public void onResume() {

        super.onResume();
        this.toggleLayoutListener(true);
    }

    @Override
    public void onStop() {

        super.onStop();
        this.toggleLayoutListener(false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        this.orientationListener.disable();
    }

    /**
     * Adds or removes the global layout listener on the decor view.
     */
    public final void toggleLayoutListener(boolean enable) {

        // Without a decor view there is nothing to attach to, so the call does nothing.
        if (this.decorView == null) {

            return;
        }

        if (enable) {

            // This null check keeps at most one listener registered, so repeated enable calls add
            // nothing.
            if (this.layoutListener == null) {

                this.layoutListener = new LayoutChangeListener(this);
                View v = this.decorView;
                ViewTreeObserver vt = v.getViewTreeObserver();
                vt.addOnGlobalLayoutListener(layoutListener);
            }
        } else {

            if (this.layoutListener != null) {

                View v = this.decorView;
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                // Clearing the field lets the next enable register a fresh listener.
                this.layoutListener = null;
            }
        }
    }
}
