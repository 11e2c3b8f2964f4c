// Stand-in for the webview_flutter_android pigeon plumbing (Flutter plugin code, a host program here): only what the project calls.
package webview;

public class PigeonApi {
    public final PigeonRegistrar registrar;

    public PigeonApi(PigeonRegistrar registrar) {
        this.registrar = registrar;
    }
}
