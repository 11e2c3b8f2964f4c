package primitive;

/**
 * Marker of a type that carries a crypto algorithm tag.
 */
public interface Algorithm {
}
