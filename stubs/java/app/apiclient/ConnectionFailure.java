// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.apiclient;

import app.playservices.ConnectionStatus;

public class ConnectionFailure {
    public ConnectionStatus status;
    public int clientId;
}
