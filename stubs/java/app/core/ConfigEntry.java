// Stand-in for firebase-encoders' AtProtobuf value (obfuscated fragment of an outside library):
// one @Protobuf annotation instance.
package app.core;

public final class ConfigEntry implements Component {
    private final int tag;
    private final Scope intEncoding;

    public ConfigEntry(int tag, Scope intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Scope intEncoding() {
        return intEncoding;
    }
}
