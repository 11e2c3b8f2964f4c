// Another name the code uses for the safe-parcel reader stand-in (see SafeParcelReader).
package app.internal;

public class ParcelFieldReader extends SafeParcelReader {
}
