// Stand-in for the in-app SDK's widget style that carries the view alignment (obfuscated to ca.h_2;
// the SDK's library is not served by Maven Central): g is the alignment.
package ca

import app.inapp.model.enums.ViewAlignment

open class h_2(val g: ViewAlignment)
