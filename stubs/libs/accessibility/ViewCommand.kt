/*
 * Stand-in declarations for the invented package accessibility, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package accessibility

import android.view.View

interface ViewCommand {
    fun perform(view: View): Boolean
}
