// Stand-in for Sentry's view-hierarchy model (io.sentry.protocol, obfuscated E_2; the Sentry
// Android SDK is not in the build): the rendering system and its windows.
package io.sentry.protocol

class E_2(val renderingSystem: String, val windows: List<G_2>)
