// Stand-in for CameraX's LiveDataObservable observer registration (an outside fragment): the observable it adds to.
package com.google.android.gms.internal.measurement

class ObservableHolder(@JvmField val data: Any?)
