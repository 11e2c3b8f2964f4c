// Stand-in for the Flutter location plugin's error codes (a Flutter plugin, not served by Maven
// Central): each code with its description.
package app.location

enum class LocationErrorCode(private val description: String) {
    PERMISSION_DENIED("User denied permissions to access the device's location."),
    LOCATION_SERVICES_DISABLED("Location services are disabled."),
    ERROR_WHILE_ACQUIRING_POSITION("An unexpected error occurred while trying to acquire the device's position.");

    fun toDescription(): String = description
}
