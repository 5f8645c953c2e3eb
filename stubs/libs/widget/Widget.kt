/*
 * Stand-in declarations for the invented package widget, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package widget

import menu.MenuModel
import menu.PresenterCallback

interface MenuItemListener

abstract class OverflowMenuPresenter {
    @JvmField
    var callback: PresenterCallback? = null

    @JvmField
    var menu: MenuModel? = null

    @JvmField
    var openSubMenuId: Int = 0

    abstract fun isOverflowShowing(): Boolean
}
