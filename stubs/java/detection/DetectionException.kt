// Stand-in for ML Kit's MlKitException (not served).
package detection

class DetectionException(message: String) : Exception(message)
