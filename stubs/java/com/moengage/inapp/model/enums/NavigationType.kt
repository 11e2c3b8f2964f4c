// Stand-in for the in-app SDK's public API (its published library is not served by Maven Central):
// only the members this project calls.
package com.moengage.inapp.model.enums

enum class NavigationType {
    SCREEN,
    DEEP_LINKING,
    RICH_LANDING
}
