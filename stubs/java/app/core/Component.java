// Stand-in for firebase-encoders' @Protobuf field annotation (obfuscated fragment of an outside
// library): a field's tag and int encoding.
package app.core;

public interface Component {
    int tag();

    Scope intEncoding();
}
