// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.blobs;

import android.os.Parcel;
import android.os.Parcelable;

public class ByteBlobs extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ByteBlobs> CREATOR = (Parcelable.Creator<ByteBlobs>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(22);

    public String name;
    public byte[] cached;
    public byte[][] metaBlob;
    public byte[][] policyBlob;
    public byte[][] paramsBlob;
    public byte[][] localBlob;
    public int[] flagsBlob;
    public byte[][] captionOverride;

    public ByteBlobs(String name, byte[] cached, byte[][] metaBlob, byte[][] policyBlob, byte[][] paramsBlob, byte[][] localBlob, int[] flagsBlob, byte[][] captionOverride) {
        this.name = name;
        this.cached = cached;
        this.metaBlob = metaBlob;
        this.policyBlob = policyBlob;
        this.paramsBlob = paramsBlob;
        this.localBlob = localBlob;
        this.flagsBlob = flagsBlob;
        this.captionOverride = captionOverride;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
