// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.apiclient;

public class ResultHolder {
    public Object value;
}
