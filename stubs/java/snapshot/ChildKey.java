// Stand-in for the realtime-database client's ChildKey (obfuscated fragment of an outside library):
// the name of one child; nothing but the type is used.
package snapshot;

public class ChildKey {
}
