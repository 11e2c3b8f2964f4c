// Stand-in for the media player's URI helpers (obfuscated fragment of an outside library): resolves
// a reference against a base and checks a value is set.
package uri;

import android.net.Uri;

public final class UriResolver {
    private UriResolver() {
    }

    public static Uri resolve(String base, String reference) {
        if (base == null) {
            return Uri.parse(reference);
        }
        return Uri.parse(java.net.URI.create(base).resolve(reference == null ? "" : reference).toString());
    }

    public static <T> T requireSet(T value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
        return value;
    }
}
