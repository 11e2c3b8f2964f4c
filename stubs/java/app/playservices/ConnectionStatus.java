// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.playservices;

import android.app.PendingIntent;

public class ConnectionStatus {
    public int errorCode;
    public PendingIntent resolution;
}
