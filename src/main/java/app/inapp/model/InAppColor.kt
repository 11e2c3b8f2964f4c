package app.inapp.model

/**
 * alpha is a 0-1 fraction; red, green and blue are 0-255.
 */
class InAppColor(val red: Int, val green: Int, val blue: Int, val alpha: Float)
