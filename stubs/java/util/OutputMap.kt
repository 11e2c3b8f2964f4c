// Stand-in for CameraX's output-surface map (an outside library's fragment).
package util

class OutputMap<K, V> : java.util.HashMap<K, V>()
