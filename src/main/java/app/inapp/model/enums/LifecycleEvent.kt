package app.inapp.model.enums

enum class LifecycleEvent {
    SHOWN,
    DISMISS
}
