package app.model

class ConfigFailureResult(val data: Any?)
