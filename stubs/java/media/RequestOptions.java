// Stand-in for the media player's ranged URI (obfuscated fragment of an outside library): the
// reference resolved against a base, its byte position and flags.
package media;

public class RequestOptions {
    public final String resolver;
    public final long priority;
    public final long flags;

    public RequestOptions(String resolver, long priority, long flags) {
        this.resolver = resolver;
        this.priority = priority;
        this.flags = flags;
    }
}
