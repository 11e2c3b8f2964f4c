// Stand-in for the realtime-database client's Path (obfuscated fragment of an outside library).
package tree;

public final class Path {
    public final String value;

    public Path(String value) {
        this.value = value;
    }

    public Path child(Path other) {
        return new Path(value + "/" + other.value);
    }
}
