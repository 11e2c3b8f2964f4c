// Stand-in for firebase-encoders' Protobuf.IntEncoding (obfuscated fragment of an outside library).
package app.core;

public enum Scope {
    DEFAULT
}
