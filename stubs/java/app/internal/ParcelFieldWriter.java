// Another name the code uses for the safe-parcel writer stand-in (see SafeParcelWriter).
package app.internal;

public class ParcelFieldWriter extends SafeParcelWriter {
}
