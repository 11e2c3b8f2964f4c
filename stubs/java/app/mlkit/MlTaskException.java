// Stand-in for ML Kit's MlKitException (outside library, not served); only what the project calls.
package app.mlkit;

public class MlTaskException extends Exception {
    public final int code;

    public MlTaskException(int code, Exception cause, String message) {
        super(message, cause);
        this.code = code;
    }
}
