// Stand-in for the media player's shared AudioTrack release state (a fragment of the player
// library, not in the build): the releases pending and the executor that runs them.
package app.audio;

import java.util.concurrent.ExecutorService;

public final class AudioReleaseState {
    public static final Object lock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioReleaseState() {
    }
}
