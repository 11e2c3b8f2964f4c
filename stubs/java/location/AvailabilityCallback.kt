// Stand-in for Play services location callback, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package location

import com.google.android.gms.location.LocationAvailability

interface AvailabilityCallback {
    fun onLocationAvailability(availability: LocationAvailability)
}
