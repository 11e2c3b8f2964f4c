// Stand-in for a camera library's pending capture request (an obfuscated outside fragment).
package request

class PendingRequest {
    @Volatile @JvmField var isDispatched = false
}
