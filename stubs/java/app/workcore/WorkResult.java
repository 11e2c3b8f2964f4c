// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.workcore;

public class WorkResult {
}
