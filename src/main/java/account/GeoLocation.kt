package account

/**
 * A location as a user attribute value: latitude and longitude in degrees.
 */
class GeoLocation(val latitude: Double, val longitude: Double) {
    override fun toString(): String = "GeoLocation(latitude=$latitude, longitude=$longitude)"
}
