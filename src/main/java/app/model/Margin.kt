package app.model

class Margin(val left: Double, val right: Double, val top: Double, val bottom: Double) {
    override fun toString(): String = "Margin(left=$left, right=$right, top=$top, bottom=$bottom)"
}
