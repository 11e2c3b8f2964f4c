// Stand-in for Play services Api.ApiOptions (outside library, not served here): the API's options.
package api;

public class ApiOptions {
}
