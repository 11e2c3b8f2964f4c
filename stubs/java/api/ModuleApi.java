// Stand-in for Play services' optional module API (outside code): an API names the features it needs.
package api;

import com.google.android.gms.common.Feature;

public interface ModuleApi {
    Feature[] getFeatures();
}
