// Stand-in for ExoPlayer's MediaSourceList.MediaSourceHolder (outside-library fragment).
package app.player

import app.media.Timeline

interface SourceHolder {
    var timeline: Timeline
}
