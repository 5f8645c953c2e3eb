/*
 * Reacts to an icon being picked by writing its name into the shared reference and showing its
 * image. It can also replace the list name with the icon's label. After such a replacement it
 * launches a main-thread coroutine that sets isDefaultLabel once 250 ms have passed.
 */
package mg.faktiora.miantsena

import android.widget.EditText
import android.widget.ImageView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mg.faktiora.miantsena.utils.Constants

internal class IconSelectListener(
    private val selectedIcon: Ref.ObjectRef<String>,
    private val selectedIconView: ImageView,
    private val listName: EditText,
    private val fragment: HomeFragment
) : (String) -> Unit {

    override operator fun invoke(iconName: String) {


        selectedIcon.element = iconName
        // Icon names missing from ICON_MAP fall back to the default list icon.
        val resId = Constants.ICON_MAP[iconName] ?: Constants.DEFAULT_LIST_ICON
        selectedIconView.setImageResource(resId)

        val currentName = listName.text.toString().trim()
        val newLabel = fragment.getIconLabel(fragment.requireContext(), iconName).trim()

        // The label overwrites the field only when the field is empty or still marked as a default
        // label, and never with a blank label.
        if ((currentName.isEmpty() || fragment.isDefaultLabel) && newLabel.isNotEmpty()) {
            listName.setText(newLabel)
            CoroutineScope(Dispatchers.Main).launch {
                IconSelectDelayTask(fragment).run()
            }
        }
    }
}
