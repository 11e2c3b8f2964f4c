// Stand-in for Flutter's pressed-key record (a host program's fragment).
package keyboard

class PressedKey(@JvmField val physicalKey: Long, @JvmField val logicalKey: Long)
