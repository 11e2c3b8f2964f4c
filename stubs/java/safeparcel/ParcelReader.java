// Another name the code uses for the safe-parcel reader stand-in (see app.internal.SafeParcelReader).
package safeparcel;

public class ParcelReader extends app.internal.SafeParcelReader {
}
