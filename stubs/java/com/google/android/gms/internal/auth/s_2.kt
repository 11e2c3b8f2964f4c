// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package com.google.android.gms.internal.auth

class s_2(remote: android.os.IBinder) : remoteclient.BinderProxy(remote, "com.google.android.auth.IAuthManagerService")
