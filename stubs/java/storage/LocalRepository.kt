// Stand-in for an outside library's list-result holder (fragment): the receiver and the key its list goes to.
package storage

class LocalRepository(@JvmField val target: Any?, @JvmField val key: Any?)
