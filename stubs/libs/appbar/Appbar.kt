/*
 * Stand-in declarations for the invented package appbar, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package appbar

import android.view.View
import menu.MenuModel

abstract class ToolbarMenuBar {
    @JvmField
    var decorToolbar: DecorToolbar? = null

    @JvmField
    var windowCallback: WindowCallbackWrapper? = null

    abstract class DecorToolbar {
        @JvmField
        var toolbar: minified.Toolbar? = null
    }
}

interface WindowCallbackWrapper {
    fun onPanelClosed(featureId: Int, menu: MenuModel)

    fun onPreparePanel(featureId: Int, view: View?, menu: MenuModel): Boolean

    fun onMenuOpened(featureId: Int, menu: MenuModel): Boolean
}
