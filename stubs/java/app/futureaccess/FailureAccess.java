// Stand-in for a Guava futures internal (outside library fragment under an invented name); only what the project calls.
package app.futureaccess;

public interface FailureAccess {
}
