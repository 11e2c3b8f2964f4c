// Stand-in for a Guava/media3 internal (renamed; no served jar holds it): only what the project calls.
package tracks

class Holder(@JvmField val target: Any)
