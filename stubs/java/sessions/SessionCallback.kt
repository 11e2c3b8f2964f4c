// Stand-in for the media player's DRM session reference (an outside library's fragment); the
// members SignInLoaderCallbacks offers for it are its own.
package sessions

interface SessionCallback
