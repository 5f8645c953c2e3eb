/*
 * Stand-in declarations for the invented package menu, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package menu

import android.view.MenuItem

interface MenuCallback {
    fun onItemSelected(menu: MenuModel, menuItem: MenuItem): Boolean

    fun onModeChange(menu: MenuModel)
}

abstract class MenuModel {
    abstract fun getRootMenu(): MenuModel

    abstract fun close(allMenusAreClosing: Boolean)
}

abstract class NestedMenu : MenuModel() {
    @JvmField
    var parentMenu: MenuModel? = null

    @JvmField
    var menuItem: Item? = null

    abstract class Item {
        @JvmField
        var itemId: Int = 0
    }
}

interface PresenterCallback {
    fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean)

    fun onOpenSubMenu(menu: MenuModel): Boolean
}
