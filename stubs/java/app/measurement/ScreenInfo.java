// Stand-in for a Google Analytics for Firebase measurement internal (outside library, not served), only what the project calls.
package app.measurement;

public class ScreenInfo {
    public long screenId;
    public String screenName;
    public String screenClass;
}
