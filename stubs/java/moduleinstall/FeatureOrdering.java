// Stand-in for Play services' feature ordering of module install requests (outside code):
// features sort by name, then by version.
package moduleinstall;

import com.google.android.gms.common.Feature;

import java.util.Comparator;

final class FeatureOrdering {
    static final Comparator<Feature> COMPARATOR = (first, second) -> first.getName().equals(second.getName())
            ? Long.compare(first.getVersion(), second.getVersion())
            : first.getName().compareTo(second.getName());

    private FeatureOrdering() {
    }
}
