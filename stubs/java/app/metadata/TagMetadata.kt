// Stand-in for ExoPlayer's Metadata (outside code, no served jar here): the raw bytes of a decoded ID3 tag.
package app.metadata

class TagMetadata(@JvmField val bytes: ByteArray)
