// Stand-in for a measurement rule value (obfuscated), a fragment of an outside library that the project's InAppActionHandler holds.
package com.google.android.gms.internal.measurement

interface n_2
