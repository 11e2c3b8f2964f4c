// Stand-in for the HyperSnap SDK's preview-frame result (the vendor's camera SDK, outside code).
package camera

class SessionResult
