// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package phenotype

class FlagLookup(@JvmField val name: String, @JvmField val kind: Int)
