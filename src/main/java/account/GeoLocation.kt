package account

/**
 * A location as a user attribute value: latitude and longitude in degrees.
 */
class GeoLocation(val latitude: Double, val longitude: Double) {
    // GeoLocationSerializer's form: seenFields holds the bits of the coordinates read.
    constructor(seenFields: Int, latitude: Double, longitude: Double) : this(latitude, longitude)

    override fun toString(): String = "GeoLocation(latitude=$latitude, longitude=$longitude)"
}
