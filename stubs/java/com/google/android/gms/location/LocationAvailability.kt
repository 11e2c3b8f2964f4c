// Stand-in for Play services LocationAvailability (play-services-location is not served), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package com.google.android.gms.location

class LocationAvailability(val isLocationAvailable: Boolean)
