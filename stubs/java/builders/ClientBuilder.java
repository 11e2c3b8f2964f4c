// Stand-in for Play services Api.AbstractClientBuilder (outside library, not served here): builds
// the service client of an API; kind 1 is the module install client.
package builders;

import android.content.Context;
import android.os.Looper;

import app.tagging.ServiceClient;
import moduleinstall.ModuleInstallGmsClient;

public class ClientBuilder {
    public final int kind;

    public ClientBuilder(int kind) {
        this.kind = kind;
    }

    public ServiceClient buildClient(Context context, Looper looper) {
        if (kind == 1) {
            return new ModuleInstallGmsClient(context, looper, 308, null, null, null);
        }
        throw new IllegalStateException("No client for kind " + kind);
    }
}
