package app.model

class ConfigSuccessResult(val data: Any)
