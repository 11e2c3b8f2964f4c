// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (DashMediaSource)
package k1;

import java.io.IOException;

public class g_2 {
    public Events q = new Events();
    public l1.c_2 J;
    public Policy m = new Policy();
    public int O;
    public long P = -9223372036854775807L;
    public android.os.Handler D;
    public Runnable v;
    public Object C;
    public boolean K;
    public long L;
    public long M;
    public int Q;
    public final Object t = new Object();
    public android.net.Uri F;
    public long N = -9223372036854775807L;
    public f1.h_2 z;
    public B1.o_2 A = new B1.o_2();

    public void x(Object loadable, long durationMs) {
    }

    public void y(IOException error) {
    }

    public void w() {
    }

    public void z(boolean scheduleRefresh) {
    }

    public static class Events {
        public void e(Object info, int type) {
        }

        public void k(Object info, int type, int trackType, Object format, int reason, Object data, long startMs, long endMs) {
        }

        public void i(Object info, int type, IOException error, boolean canceled) {
        }
    }

    public static class Policy {
        public int l(int dataType) {
            return 3;
        }
    }
}
