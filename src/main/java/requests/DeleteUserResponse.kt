package requests

data class DeleteUserResponse(val success: Boolean, val message: String, val code: Int)
