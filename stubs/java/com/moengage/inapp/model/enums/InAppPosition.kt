// Stand-in for the in-app SDK's public enum com.moengage.inapp.model.enums.InAppPosition (the SDK's
// published library is not served by Maven Central): the positions this project names.
package com.moengage.inapp.model.enums

enum class InAppPosition {
    TOP,
    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    ANY
}
