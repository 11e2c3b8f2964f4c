// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.records;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureBlobs extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.face.parcel.FaceParcelCreator(5);

    public com.google.android.gms.internal.clearcut.C0_2 context;
    public byte[] payload;
    public int[] firstIds;
    public String[] names;
    public int[] secondIds;
    public byte[][] byteArrays;
    public boolean enabled;
    public app.blobs.ByteBlobs[] blobs;

    public FeatureBlobs(com.google.android.gms.internal.clearcut.C0_2 context, byte[] payload, int[] firstIds, String[] names, int[] secondIds, byte[][] byteArrays, boolean enabled, app.blobs.ByteBlobs[] blobs) {
        this.context = context;
        this.payload = payload;
        this.firstIds = firstIds;
        this.names = names;
        this.secondIds = secondIds;
        this.byteArrays = byteArrays;
        this.enabled = enabled;
        this.blobs = blobs;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
