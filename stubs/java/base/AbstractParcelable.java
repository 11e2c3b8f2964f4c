// Another name the code uses for the safe-parcelable base stand-in (see safeparcel.SafeParcelBase).
package base;

public abstract class AbstractParcelable extends safeparcel.SafeParcelBase {
    public AbstractParcelable(int unused) {
        super(unused);
    }

    public AbstractParcelable() {
    }
}
