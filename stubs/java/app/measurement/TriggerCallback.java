// Stand-in for a Google Analytics for Firebase measurement internal (outside library, not served), only what the project calls.
package app.measurement;

public abstract class TriggerCallback {
    public Object owner;
    public Object trigger;

    public abstract void onFailure(Throwable t);

    public abstract void consumeTrigger();
}
