// Stand-in for a camera library's capture-session open request (an obfuscated outside fragment).
package com.google.firebase.messaging

class r_2 {
    @Volatile @JvmField var isOpen = false
}
