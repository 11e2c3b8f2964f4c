// Stand-in for androidx.viewbinding.ViewBinding (the registry refuses the viewbinding artifact):
// the interface generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
