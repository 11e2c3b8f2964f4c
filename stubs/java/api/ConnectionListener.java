// Stand-in for Play services' connection callbacks (outside code): only what the project calls.
package api;

public interface ConnectionListener {
}
