// Stand-in for Play services' module availability response (outside code): only what the project calls.
package responses;

public class IntBoolPair {
    public final int availabilityStatus;
    public final boolean available;

    public IntBoolPair(int availabilityStatus, boolean available) {
        this.availabilityStatus = availabilityStatus;
        this.available = available;
    }
}
