package com.google.android.gms.internal.auth

/** A named setting of an owner: a long (kind 0) or a boolean (kind 1) default value. */
class r_2(@JvmField val owner: Any, @JvmField val key: String, @JvmField val value: Any, @JvmField val kind: Int)
