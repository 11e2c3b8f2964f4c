// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.apiclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives PACKAGE_ADDED while Play services updates; [context] is the one it is registered with. */
public class UpdateReceiver extends BroadcastReceiver {
    public final Object callback;
    public Object context;

    public UpdateReceiver(Object callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
