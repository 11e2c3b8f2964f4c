// Stand-in for a Guava futures internal (outside library fragment under an invented name); only what the project calls.
package app.dispatch2;

public abstract class BaseResultFuture {
    public volatile Object value;
}
