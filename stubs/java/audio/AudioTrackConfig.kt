// Stand-in for ExoPlayer's AudioSink.AudioTrackConfig, a fragment of an outside library that the
// project's CampaignProcessor holds; only a type to pass on.
package audio

class AudioTrackConfig
