// Stand-in for Play measurement's log level (obfuscated s4_2): the code routes by ordinal.
package com.google.android.gms.internal.measurement

enum class s4_2 { DEBUG, ERROR, INFO, VERBOSE, WARN }
