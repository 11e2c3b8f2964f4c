package app.model

class ContainerMarginDimensions(val left: Int, val right: Int, val top: Int, val bottom: Int) {
    override fun toString(): String = "ContainerMarginDimensions(left=$left, right=$right, top=$top, bottom=$bottom)"
}
