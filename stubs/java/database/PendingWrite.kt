// Stand-in for a realtime-database pending write, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package database

class PendingWrite(val writeId: Long, val path: Any?)
