// Stand-in for CameraX's focus-and-metering action (refused by the registry).
package camera

interface CameraAction
