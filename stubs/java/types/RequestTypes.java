// Stand-in for the media player's HTTP method constants (obfuscated fragment of an outside library).
package types;

public final class RequestTypes {
    public static final int DEFAULT = 1;

    private RequestTypes() {
    }
}
