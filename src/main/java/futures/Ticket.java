package futures;

/**
 * A ticket handed to the change dispatcher of a resolvable future.
 */
public final class Ticket {
}
