// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (DashManifest)
package l1;

import java.util.List;

public class c_2 {
    public List<Period> m;
    public boolean d;
    public long h;
    public android.net.Uri k;
    public C4.i_2 i;

    public Period b(int index) {
        return m.get(index);
    }

    public static class Period {
        public long b;
    }
}
