// Stand-in for the Flutter location plugin's mapper (a Flutter plugin, not served by Maven
// Central): a Location as the map sent over the method channel.
package app.internal

import android.location.Location

object LocationMapper {
    fun toMap(location: Location): Map<String, Any> = hashMapOf(
        "latitude" to location.latitude,
        "longitude" to location.longitude,
        "timestamp" to location.time,
        "altitude" to location.altitude,
        "accuracy" to location.accuracy.toDouble(),
        "heading" to location.bearing.toDouble(),
        "speed" to location.speed.toDouble()
    )
}
