/*
 * Drives HelpActivity under Robolectric, choosing the app language through the shared preferences
 * before each build. Everything is then done through the activity's views. The first test opens
 * and closes an answer and presses back. The second types into the search field and counts the FAQ
 * rows left in the container.
 */
package mg.faktiora.miantsena

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import mg.faktiora.miantsena.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Help: the FAQ of the app language, expand/collapse, live search, back. */
@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {
    /**
     * The language is stored with commit, which writes at once, so it is in place before
     * buildActivity runs the activity's creation. The default "en" gives the English FAQ, which
     * the search test's English word needs.
     */
    private fun open(lang: String = "en"): HelpActivity {
        RuntimeEnvironment.getApplication().getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
            .edit().putString("language", lang).commit()
        return Robolectric.buildActivity(HelpActivity::class.java).setup().get()
    }

    @Test
    fun tappingAQuestionOpensAndClosesItsAnswerAndBackCloses() {
        val help = open("fr")
        val faq = help.findViewById<LinearLayout>(R.id.faqContainer)
        val first = faq.getChildAt(0)
        // The first row shows the first key of the French FAQ map, so the rows follow the map's
        // order.
        assertEquals(Constants.FAQ_FR.keys.first(), first.findViewById<TextView>(R.id.faq_question).text.toString())
        val answer = first.findViewById<TextView>(R.id.faq_answer)
        // Tapping the question shows the answer and sets the toggle sign to "-". Tapping the
        // answer itself hides it again.
        first.findViewById<TextView>(R.id.faq_question).performClick()
        assertEquals(View.VISIBLE, answer.visibility)
        assertEquals("-", first.findViewById<TextView>(R.id.faq_toggle_icon).text.toString())
        answer.performClick()
        assertEquals(View.GONE, answer.visibility)
        help.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(help.isFinishing)
    }

    @Test
    fun searchKeepsTheEntriesWithTheWordAndNoneForAWordInNoEntry() {
        val help = open()
        val faq = help.findViewById<LinearLayout>(R.id.faqContainer)
        val search = help.findViewById<EditText>(R.id.et_search_faq)
        // Before any search there is one row for each entry of localizedFAQ.
        assertEquals(Constants.localizedFAQ.size, faq.childCount)
        // The upper-case term still matches lower-case text, so matching ignores case. It has to
        // keep some entries, but not all of them.
        search.setText("SHARE")
        val shown = (0 until faq.childCount).map { faq.getChildAt(it) }
        assertTrue(shown.isNotEmpty() && shown.size < Constants.localizedFAQ.size)
        // Each row that remains has the word in its question or in its answer. The joined text
        // doubles as the failure message.
        shown.forEach { v ->
            val qa = v.findViewById<TextView>(R.id.faq_question).text.toString() + v.findViewById<TextView>(R.id.faq_answer).text
            assertTrue(qa, qa.lowercase().contains("share"))
        }
        // A word found in no entry leaves the container with no children at all, so rows are
        // removed rather than hidden.
        search.setText("zebrafish")
        assertEquals(0, faq.childCount)
    }
}
