/*
 * Rebuilds a ModuleInstallRequest from a parcel produced by its writeToParcel. It reads headers
 * until the position reaches the end offset given by the object header, and dispatches on each
 * field id. Fields can therefore arrive in any order, and absent fields keep their starting
 * values: a null list, false, and null strings.
 */
package moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import app.internal.SafeParcelReader;

import com.google.android.gms.common.Feature;

import java.util.ArrayList;

public final class ModuleInstallRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header = 0;
        ArrayList list = null;
        String packageName = null;
        boolean enabled = false;
        String accountName = null;
        int end = SafeParcelReader.readObjectHeader(parcel);
        int fieldId = 0;
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            // The field id is the low 16 bits of the header; the whole header is still passed to
            // each reader.
            fieldId = '\uffff' & header;
            switch (fieldId) {
                case 1:
                    list = SafeParcelReader.createTypedList(parcel, header, Feature.CREATOR);
                    break;
                case 2:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    accountName = SafeParcelReader.readString(parcel, header);
                    break;
                case 4:
                    packageName = SafeParcelReader.readString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;

            }
        }
        // Checked once after the loop, against the end offset read at the start.
        SafeParcelReader.validateObjectHeader(parcel, end);
        return new ModuleInstallRequest(list, enabled, accountName, packageName);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ModuleInstallRequest[i];
    }
}
