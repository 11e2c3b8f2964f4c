// Stand-in for a Google Analytics for Firebase measurement internal (outside library, not served), only what the project calls.
package app.measurement;

public abstract class DelayedTask {
    public volatile long scheduledTime;

    public abstract void fire();
}
