// Stand-in for Play services GoogleApi.Settings (outside library, not served here).
package api;

public class ApiSettings {
}
