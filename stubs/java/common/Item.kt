// Stand-in for a Guava/media3 internal (renamed; no served jar holds it): only what the project calls.
package common

class Item(@JvmField val value: Any?)
