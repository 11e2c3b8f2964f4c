// Stand-in for a measurement config entry (obfuscated name), a fragment of an outside library (Play measurement) that the project holds;
// only the members the project calls.
package com.google.android.gms.internal.measurement

open class v_2
