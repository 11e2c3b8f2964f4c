// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.taskapi;

public class CompletionListenerHolder {
    public final Object lock = new Object();
    public Object listener;
}
