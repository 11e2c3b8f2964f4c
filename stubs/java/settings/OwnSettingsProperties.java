// Stand-in for Play services' client settings (outside code): only what the project calls.
package settings;

public class OwnSettingsProperties {
}
