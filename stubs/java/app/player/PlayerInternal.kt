// Stand-in for ExoPlayer's ExoPlayerImplInternal (outside-library fragment); only a type.
package app.player

interface PlayerInternal
