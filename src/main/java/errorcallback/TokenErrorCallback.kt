package errorcallback

typealias TokenErrorCallback = () -> Unit
