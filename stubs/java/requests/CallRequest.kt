// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package requests

abstract class CallRequest : android.os.Parcelable
