// Stand-in for the push SDK's entry class (its library is not served): it only carries the
// builder the app configured to the SDK's initialiser.
package com.moengage.core

import core.SdkBuilder

class MoEngage(val builder: SdkBuilder)
