// Stand-in for Play services clock (DefaultClock), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package clocks

class ClockSource(val kind: Int)
