// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (Loader)
package B1;

public class o_2 {
    /** DONT_RETRY_FATAL */
    public static final i_2 f = new i_2(3, -9223372036854775807L, false);

    /** startLoading */
    public long f(l loadable, Object callback, int minRetryCount) {
        return 0L;
    }
}
