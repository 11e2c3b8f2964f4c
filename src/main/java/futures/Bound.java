package futures;

/**
 * A bound handed to the change dispatcher of a resolvable future.
 */
public final class Bound {
}
