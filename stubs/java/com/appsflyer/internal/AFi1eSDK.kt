// Stand-in for an AppsFlyer SDK internal task (obfuscated; the SDK is refused).
package com.appsflyer.internal

class AFi1eSDK
