// Stand-in for Play services TelemetryData, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package gmscommon

class TelemetryPayload
