// Stand-in for Sentry IScopes (obfuscated name X0_2), a fragment of an outside library; only a type.
// (File named apart from x0_2.kt so the two stay distinct on case-insensitive disks.)
package io.sentry

interface X0_2
