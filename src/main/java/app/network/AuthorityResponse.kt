package app.network

class AuthorityResponse(val isSuccess: Boolean, val token: String?, val responseCode: Int)
