// Stand-in for the media player's DASH base URL (obfuscated fragment of an outside library).
package media;

public class Variant {
    public final String url;

    public Variant(String url) {
        this.url = url;
    }
}
