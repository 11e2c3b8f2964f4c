// Stand-in for Play services' module install feature list (outside code): the feature a module
// install call requires and the features the service supports.
package features;

import com.google.android.gms.common.Feature;

public final class ModuleInstallFeatures {
    public static final Feature REQUIRED = new Feature("module_install", 1L);
    public static final Feature[] SUPPORTED = {REQUIRED};

    private ModuleInstallFeatures() {
    }
}
