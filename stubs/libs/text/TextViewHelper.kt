/*
 * Stand-in declarations for the invented package text, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the debris.
 */
package text

import android.widget.TextView

class TextViewHelper(view: TextView)
