// Stand-in for datatransport's CctBackendFactory (transport-backend-cct is not a dependency here).
package com.google.android.datatransport.cct

open class CctBackendFactory
