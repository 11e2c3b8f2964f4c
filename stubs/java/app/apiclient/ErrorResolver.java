// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.apiclient;

import android.app.Activity;
import android.os.Handler;
import app.playservices.ConnectionStatus;
import app.playservices.ServicesAvailability;
import java.util.concurrent.atomic.AtomicReference;

/** GMS LifecycleCallback that resolves connection failures. */
public abstract class ErrorResolver {
    public boolean started;
    public Object host;
    public ServicesAvailability availability;
    public final AtomicReference<Object> currentFailure = new AtomicReference<>();
    public Manager manager;

    public abstract Activity getActivity();

    /** The API manager the failures are reported to. */
    public abstract static class Manager {
        public Handler handler;

        public abstract void handleFailure(ConnectionStatus status, int clientId);
    }
}
