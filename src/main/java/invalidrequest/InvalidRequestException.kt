package invalidrequest

class InvalidRequestException(message: String) : Exception(message)
