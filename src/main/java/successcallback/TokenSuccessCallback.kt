package successcallback

typealias TokenSuccessCallback = (String) -> Unit
