/*
 * Stand-in declaration for a mangled (R8-renamed) class in the package androidx.fragment.app that the library debris of
 * the first commit (src/main/java/app/firebase/bridge/TypedValueHolder.java) casts to and that the served fragment
 * library does not hold; only the members that file uses. Nothing in the app uses the debris.
 */
package androidx.fragment.app

import menu.MenuModel

abstract class Q_2 {
    @JvmField
    var a: Host? = null

    interface Host {
        fun s(menu: MenuModel)
    }
}
