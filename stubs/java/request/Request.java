// Stand-in for the media player's DataSpec (obfuscated fragment of an outside library): the values
// of one data request, kept as given.
package request;

import android.net.Uri;
import java.util.Map;

public class Request {
    public final Uri uri;
    public final Map<String, String> headers;
    public final byte[] body;
    public final int type;
    public final long priority;
    public final long flags;
    public final String mimeType;
    public final int maxAttempts;

    public Request(Uri uri, Map<String, String> headers, byte[] body, int type, long priority, long flags, String mimeType, int maxAttempts) {
        this.uri = uri;
        this.headers = headers;
        this.body = body;
        this.type = type;
        this.priority = priority;
        this.flags = flags;
        this.mimeType = mimeType;
        this.maxAttempts = maxAttempts;
    }
}
