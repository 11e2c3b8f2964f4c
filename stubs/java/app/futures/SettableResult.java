// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/** WorkManager's SettableFuture: [value] is what it was set to, or a Cancelled. */
public class SettableResult {
    public volatile Object value;
    private final CompletableFuture<Object> done = new CompletableFuture<>();

    public Object get() throws InterruptedException, ExecutionException {
        return done.get();
    }

    public boolean set(Object result) {
        value = result;
        return done.complete(result);
    }

    public boolean setFuture(Object future) {
        value = future;
        return true;
    }

    public boolean setException(Throwable throwable) {
        value = throwable;
        return done.completeExceptionally(throwable);
    }
}
