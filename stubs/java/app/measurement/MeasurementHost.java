// Stand-in for a Google Analytics for Firebase measurement internal (outside library, not served), only what the project calls.
package app.measurement;

import android.content.Context;

public class MeasurementHost {
    public Context context;
}
