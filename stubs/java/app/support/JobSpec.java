// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.support;

/** WorkSpec: the worker class and whether it has constraints. */
public class JobSpec {
    public String workerClassName;
    public boolean constraints;

    public boolean hasConstraints() {
        return constraints;
    }
}
