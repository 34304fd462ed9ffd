/*
 * Routes a click on a splash-screen button to a SplashBaseActivity action chosen by the fixed
 * kind: 0 exits, 1 and 2 prepare and continue start-up, and any other value retries.
 */
package app.base;

import android.view.View;

import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

/**
 * Click listener for the splash screen buttons, selected by {@code kind}.
 */
public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final SplashBaseActivity activity;

    public ClickHandler(SplashBaseActivity activity, int kind) {
       this.kind = kind;
       this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {

            case 0:
                this.activity.exit(false);
                break;

            // prepareContinue runs before continueStartup, so the activity is prepared before
            // start-up resumes.
            case 1:
                SplashBaseActivity.prepareContinue(this.activity);
                this.activity.continueStartup();
                break;

            case 2:
                SplashBaseActivity.prepareContinue(this.activity);
                this.activity.continueStartup();
                break;

            default:
                this.activity.retry();
        }
    }
}
