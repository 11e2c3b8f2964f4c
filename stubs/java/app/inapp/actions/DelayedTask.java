// Stand-in for a measurement delayed task, a fragment of an outside library that the project's InAppActionHandler holds:
// kind 1 processes the registrar's next trigger URI after the delay.
package app.inapp.actions;

import android.os.Handler;
import android.os.Looper;

public class DelayedTask implements Runnable {
    private final TriggerRegistrar registrar;
    private final MeasurementHost host;
    private final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedTask(TriggerRegistrar registrar, MeasurementHost host, int kind) {
        this.registrar = registrar;
        this.host = host;
        this.kind = kind;
    }

    public void schedule(long delayMs) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMs);
    }

    @Override
    public void run() {
        registrar.processNextUri();
    }
}
