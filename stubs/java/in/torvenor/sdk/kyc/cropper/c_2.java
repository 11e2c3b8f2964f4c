// Stand-in for the image cropper's CropImageOptions (vendored cropper library, outside code):
// the option fields the project's parcel creator fills.
package in.torvenor.sdk.kyc.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class c_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new app.face.parcel.FaceParcelCreator(11);

    public CropImageView.a_2 a;
    public float b;
    public float c;
    public CropImageView.b_2 d;
    public CropImageView.d_2 e;
    public boolean f;
    public boolean g;
    public boolean h;
    public boolean i;
    public int j;
    public float k;
    public boolean l;
    public float m;
    public float n;
    public float o;
    public int p;
    public float q;
    public float r;
    public float s;
    public int t;
    public float u;
    public int v;
    public int w;
    public int x;
    public int y;
    public int z;
    public int A;
    public int B;
    public int C;
    public CharSequence D;
    public int E;
    public android.net.Uri F;
    public android.graphics.Bitmap.CompressFormat H;
    public int J;
    public int K;
    public int L;
    public CropImageView.c_2 M;
    public boolean N;
    public android.graphics.Rect O;
    public int P;
    public boolean Q;
    public boolean R;
    public boolean S;
    public int T;
    public boolean U;
    public boolean V;
    public CharSequence W;
    public int X;

    public c_2(int unused) {
    }

    public c_2() {
        this(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    /** validate: the aspect ratio must be positive. */
    public void a() {
        if (m <= 0 || n <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }
}
