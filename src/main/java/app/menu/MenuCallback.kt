package app.menu

interface MenuCallback {
    fun onOpenMenu(menu: MenuModel): Boolean
    fun onCloseMenu(menu: MenuModel, closeAll: Boolean)
}
