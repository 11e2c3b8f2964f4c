// Stand-in for Play services' connection-failure listener (outside code): only what the project calls.
package api;

public interface ConnectionFailureListener {
}
