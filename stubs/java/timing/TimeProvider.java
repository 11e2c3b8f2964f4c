// Stand-in for the realtime-database client's server-time clock (obfuscated fragment of an outside
// library).
package timing;

public interface TimeProvider {
    long currentTimestamp();
}
