// Stand-in for the webview_flutter_android pigeon plumbing (Flutter plugin code, a host program here): only what the project calls.
package webview;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class PigeonRegistrar {
    public final BinaryMessenger messenger;
    private final MessageCodec<Object> codec;

    public PigeonRegistrar(BinaryMessenger messenger, MessageCodec<Object> codec) {
        this.messenger = messenger;
        this.codec = codec;
    }

    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }

    public MessageCodec<Object> codec() {
        return codec;
    }

    public MessageCodec<Object> getCodec() {
        return codec;
    }
}
