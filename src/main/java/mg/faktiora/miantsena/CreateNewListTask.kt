/*
 * Creates a list from the typed name, the icon held in the shared reference and the saved
 * categorized preference, passes it to the fragment, then dismisses the dialog.
 */
package mg.faktiora.miantsena

import android.content.SharedPreferences
import kotlin.jvm.internal.Ref
import mg.faktiora.miantsena.model.ListItem

internal class CreateNewListTask(
    private val fragment: HomeFragment,
    private val name: String,
    private val selectedIcon: Ref.ObjectRef<String>
) {
    fun run() {
        val prefs: SharedPreferences = fragment.prefs

        // Defaults to false when the key was never stored.
        val categorized = prefs.getBoolean("categorized", false)

        fragment.addNewList(
            ListItem(
                name = name,
                icon = selectedIcon.element.toString(),
                categorized = categorized
            )
        )

        fragment.dialog.dismiss()
    }
}
