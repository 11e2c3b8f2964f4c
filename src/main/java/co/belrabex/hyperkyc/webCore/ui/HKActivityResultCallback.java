/*
 * Routes an activity result to a handler on the owning activity. Ids 0 and 1 go to the web-core
 * activity's primary and secondary result handlers, and any other id goes to the config-loading
 * activity's handler. The activity passed in must be the type the id expects.
 */
package co.belrabex.hyperkyc.webCore.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

public final class HKActivityResultCallback implements ActivityResultCallback {
    // Selects which result handler is called.
    public final int id;
    public final AppCompatActivity activity;

    public HKActivityResultCallback(AppCompatActivity activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.id;
        AppCompatActivity activity = this.activity;
        // Each branch casts the stored activity. A mismatched pair, such as id 0 with a
        // config-loading activity, throws ClassCastException only when the result arrives, not at
        // construction.
        switch (i) {
            case 0:
                HKWebCoreActivity.onPrimaryActivityResult((HKWebCoreActivity) activity, (ActivityResult) obj);
                return;
            case 1:
                HKWebCoreActivity.onSecondaryActivityResult((HKWebCoreActivity) activity, (ActivityResult) obj);
                return;
            default:
                HKConfigLoadingActivity.onActivityResultReceived((HKConfigLoadingActivity) activity, (ActivityResult) obj);
                return;
        }
    }
}
