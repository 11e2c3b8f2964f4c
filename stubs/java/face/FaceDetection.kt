// Stand-in for the HyperSnap SDK's detected face (the vendor's camera SDK, outside code).
package face

class FaceDetection
