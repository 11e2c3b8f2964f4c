// Stand-in for the realtime-database client's ChildKey (obfuscated fragment of an outside library):
// the name of one child.
package snapshot;

public class ChildKey {
    public final String key;

    private ChildKey(String key) {
        this.key = key;
    }

    public static ChildKey fromString(String key) {
        return new ChildKey(key);
    }
}
