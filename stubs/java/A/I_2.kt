// Stand-in for a Crashlytics session holder (obfuscated name): b holds the user metadata.
package A

class I_2(@JvmField val b: Any?)
