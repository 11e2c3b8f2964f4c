package app.inapp.model.style

open class InAppStyle
