// Stand-in for a kotlinx.coroutines internal (outside library fragment under an invented name); only what the project calls.
package app.coroutine.internal;

public class TrackingJob {
}
