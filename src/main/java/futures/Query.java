package futures;

/**
 * A query handed to the change dispatcher of a resolvable future.
 */
public final class Query {
}
