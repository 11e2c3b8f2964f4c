// Stand-in for the media player's DataSpec.Builder (obfuscated fragment of an outside library): the
// fields the project sets.
package request;

import android.net.Uri;
import java.util.Collections;
import java.util.Map;

public class RequestBuilder {
    public Uri uri;
    public Map<String, String> headers = Collections.emptyMap();
    public int type;
    public long priority;
    public long flags;
    public String mimeType;
    public int maxAttempts;
}
