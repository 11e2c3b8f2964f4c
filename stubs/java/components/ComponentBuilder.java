// Stand-in for firebase-encoders' ObjectEncoderContext (obfuscated fragment of an outside library);
// the project calls none of its members.
package components;

public interface ComponentBuilder {
}
