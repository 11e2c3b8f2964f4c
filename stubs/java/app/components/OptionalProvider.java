// Stand-in for a Firebase components internal (outside code, no served jar): only what the project calls.
package app.components;

import app.background.ComponentProvider;

public class OptionalProvider {
    public static final ComponentProvider EMPTY = () -> null;

    public volatile ComponentProvider delegate = EMPTY;

    public Handler handler;

    public interface Handler {
        void handle(ComponentProvider provider);
    }
}
