// Stand-in for the file_picker Flutter plugin (a host program's plugin, outside code); only what the project calls.
package app.compat;

import android.os.Bundle;
import android.os.Parcelable;
import java.util.ArrayList;

public final class BundleHelper {
    /** The "selectedItems" list, read with the API 33 typed call. */
    public static ArrayList<Parcelable> getSelectedItems(Bundle extras) {
        return extras.getParcelableArrayList("selectedItems", Parcelable.class);
    }
}
