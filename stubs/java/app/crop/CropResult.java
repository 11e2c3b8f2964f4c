// Stand-in for the image cropper's crop result (outside code): only what the project calls.
package app.crop;

import android.os.Parcel;
import android.os.Parcelable;

public class CropResult extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.face.parcel.FaceParcelCreator(10);

    public android.net.Uri originalUri;
    public android.net.Uri uri;
    public Exception error;
    public float[] cropPoints;
    public android.graphics.Rect cropRect;
    public android.graphics.Rect wholeImageRect;
    public int rotation;
    public int sampleSize;

    public CropResult(android.net.Uri originalUri, android.net.Uri uri, Exception error, float[] cropPoints, android.graphics.Rect cropRect, android.graphics.Rect wholeImageRect, int rotation, int sampleSize) {
        this.originalUri = originalUri;
        this.uri = uri;
        this.error = error;
        this.cropPoints = cropPoints;
        this.cropRect = cropRect;
        this.wholeImageRect = wholeImageRect;
        this.rotation = rotation;
        this.sampleSize = sampleSize;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
