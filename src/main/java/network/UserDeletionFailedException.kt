package network

class UserDeletionFailedException(message: String) : Exception(message)
