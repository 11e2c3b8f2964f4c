package app.permission

enum class PermissionType {
    PUSH
}
