// Stand-in for a Guava futures internal (outside library fragment under an invented name); only what the project calls.
package app.dispatch2;

import java.util.concurrent.Future;

public interface ListenableResult extends Future<Object> {
}
