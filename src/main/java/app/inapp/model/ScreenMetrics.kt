package app.inapp.model

import app.model.BitmapDimension

class ScreenMetrics(val screenSize: BitmapDimension, val statusBarHeight: Int, val navigationBarHeight: Int) {
    override fun toString(): String =
        "ScreenMetrics(screenSize=$screenSize, statusBarHeight=$statusBarHeight, navigationBarHeight=$navigationBarHeight)"
}
