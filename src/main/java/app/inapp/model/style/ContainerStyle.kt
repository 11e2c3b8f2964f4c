package app.inapp.model.style

/**
 * Style of an in-app container; animation holds the entry and exit animation resource ids (-1 for
 * none).
 */
class ContainerStyle(val animation: Animation?) : InAppStyle()

class Animation(val entryAnimation: Int, val exitAnimation: Int)
