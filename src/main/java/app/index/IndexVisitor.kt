package app.index

interface IndexVisitor {
    fun visit(item: IndexedItem, index: Int)
}
