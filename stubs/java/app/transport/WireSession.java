// Stand-in for a Firebase Realtime Database internal (outside library fragment under an invented name); only what the project calls.
package app.transport;

import app.framing.FrameBuffer;

/** A websocket connection that counts the frames of a message. */
public abstract class WireSession {
    public boolean closed;
    public FrameBuffer frameBuffer;

    public abstract void resetTimeout();

    public abstract void appendFrame(String frame);

    public abstract void expectFrames(int count);
}
