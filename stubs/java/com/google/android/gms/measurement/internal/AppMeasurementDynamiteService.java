// Stand-in for a Google Analytics for Firebase measurement internal (outside library, not served), only what the project calls.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public Object o;
}
