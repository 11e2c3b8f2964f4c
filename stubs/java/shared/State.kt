// Stand-in for WorkManager's Operation.State, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package shared

interface State
