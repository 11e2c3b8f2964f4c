// Another name the code uses for the safe-parcelable base stand-in (see safeparcel.SafeParcelBase).
package app.base;

public abstract class ParcelBase extends safeparcel.SafeParcelBase {
    public ParcelBase(int unused) {
        super(unused);
    }

    public ParcelBase() {
    }
}
