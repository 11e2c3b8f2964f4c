// Stand-in for the media player's DASH representation (obfuscated fragment of an outside library):
// its mime type and base-URL variants.
package media;

import java.util.ArrayList;
import java.util.List;

public class Entry {
    public final List<Variant> variants = new ArrayList<>();

    private final String mimeType;

    public Entry(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
