// Stand-in for firebase-encoders' ObjectEncoder (obfuscated fragment of an outside library):
// encodes a value into an encoder context.
package components;

public interface Registrar {
    void register(Object value, Object builder);
}
