package app.state

class StateBuffer(val state: Byte, capacity: Int) {
    val data = ByteArray(capacity)
}
