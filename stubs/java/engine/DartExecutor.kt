// Stand-in for Flutter DartExecutor, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package engine

class DartExecutor
