// Stand-in for the realtime-database client's Node (obfuscated fragment of an outside library); only
// the type is used.
package snapshot;

public interface Node {
}
