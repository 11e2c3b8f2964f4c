package in.torvenor.sdk.kyc.cropper;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The cropper's options: shape, guidelines, fixed aspect ratio (m high to n wide), output Uri (F),
 * format (H) and quality (J), and the rest the screen carries. They travel in a plain sequential
 * parcel that app.face.parcel.FaceParcelCreator kind 11 reads back.
 */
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

    /** The defaults a new request starts from: a free rectangle, written as a JPEG of quality 90. */
    public c_2() {
        this(0);
        a = CropImageView.a_2.RECTANGLE;
        d = CropImageView.b_2.ON_TOUCH;
        e = CropImageView.d_2.FIT_CENTER;
        H = Bitmap.CompressFormat.JPEG;
        J = 90;
        M = CropImageView.c_2.RESIZE_INSIDE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order and types FaceParcelCreator kind 11 reads: enums as ordinals, booleans as bytes.
        parcel.writeInt(a.ordinal());
        parcel.writeFloat(b);
        parcel.writeFloat(c);
        parcel.writeInt(d.ordinal());
        parcel.writeInt(e.ordinal());
        parcel.writeByte((byte) (f ? 1 : 0));
        parcel.writeByte((byte) (g ? 1 : 0));
        parcel.writeByte((byte) (h ? 1 : 0));
        parcel.writeByte((byte) (i ? 1 : 0));
        parcel.writeInt(j);
        parcel.writeFloat(k);
        parcel.writeByte((byte) (l ? 1 : 0));
        parcel.writeFloat(m);
        parcel.writeFloat(n);
        parcel.writeFloat(o);
        parcel.writeInt(p);
        parcel.writeFloat(q);
        parcel.writeFloat(r);
        parcel.writeFloat(s);
        parcel.writeInt(t);
        parcel.writeFloat(u);
        parcel.writeInt(v);
        parcel.writeInt(w);
        parcel.writeInt(x);
        parcel.writeInt(y);
        parcel.writeInt(z);
        parcel.writeInt(A);
        parcel.writeInt(B);
        parcel.writeInt(C);
        TextUtils.writeToParcel(D, parcel, flags);
        parcel.writeInt(E);
        parcel.writeParcelable(F, flags);
        parcel.writeString(H.name());
        parcel.writeInt(J);
        parcel.writeInt(K);
        parcel.writeInt(L);
        parcel.writeInt(M.ordinal());
        parcel.writeByte((byte) (N ? 1 : 0));
        parcel.writeParcelable(O, flags);
        parcel.writeInt(P);
        parcel.writeByte((byte) (Q ? 1 : 0));
        parcel.writeByte((byte) (R ? 1 : 0));
        parcel.writeByte((byte) (S ? 1 : 0));
        parcel.writeInt(T);
        parcel.writeByte((byte) (U ? 1 : 0));
        parcel.writeByte((byte) (V ? 1 : 0));
        TextUtils.writeToParcel(W, parcel, flags);
        parcel.writeInt(X);
    }

    /** validate: the aspect ratio must be positive. */
    public void a() {
        if (m <= 0 || n <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }
}
