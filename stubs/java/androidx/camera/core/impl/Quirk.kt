// Stand-in for CameraX's Quirk marker (camera-core is refused by the registry): only what the project calls.
package androidx.camera.core.impl

interface Quirk
