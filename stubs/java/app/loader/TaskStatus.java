// Stand-in for an androidx.loader internal (package-private in the library); only what the project calls.
package app.loader;

public enum TaskStatus {
    PENDING,
    RUNNING,
    FINISHED
}
