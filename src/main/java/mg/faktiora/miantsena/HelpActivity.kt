/*
 * Shows a searchable FAQ screen with expandable answers, in the language saved in preferences.
 * attachBaseContext reads that language and applies it to the context before the activity is
 * created. onCreate then inflates one row for each entry of Constants.localizedFAQ and gives each
 * row its own toggle closure. Every row is kept in a list with its text. A text watcher rebuilds
 * the container from that list on each edit, so rows keep their expanded state across searches.
 */
package mg.faktiora.miantsena

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import mg.faktiora.miantsena.utils.Constants
import mg.faktiora.miantsena.utils.LocaleHelper

class HelpActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        val sharedPref = newBase?.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
        // This falls back to "en" when there is no context, no preferences file or no stored
        // value.
        val savedLang = sharedPref?.getString("language", "en") ?: "en"
        // A null newBase is passed on as null, with no locale applied.
        super.attachBaseContext(newBase?.let { LocaleHelper.setLocale(it, savedLang) })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        val faqContainer = findViewById<LinearLayout>(R.id.faqContainer)
        val etSearchFAQ = findViewById<EditText>(R.id.et_search_faq)
        val btnBack = findViewById<ImageButton>(R.id.btn_back)
        // Holds each inflated row with its question and answer. The search filter re-adds views
        // only from this list, so rows are never inflated again.
        val faqItems = mutableListOf<Pair<View, Pair<String, String>>>()

        Constants.localizedFAQ.forEach { (question, answer) ->
            val itemView = layoutInflater.inflate(R.layout.item_faq, faqContainer, false)
            val faqHeader = itemView.findViewById<LinearLayout>(R.id.faq_header)
            val questionView = itemView.findViewById<TextView>(R.id.faq_question)
            val answerView = itemView.findViewById<TextView>(R.id.faq_answer)
            val toggle = itemView.findViewById<TextView>(R.id.faq_toggle_icon)

            questionView.text = question
            answerView.text = answer

            // Decides from the answer's current visibility. A visible answer is hidden and the
            // header reset to transparent, while a hidden answer is shown with the highlighted
            // colors.
            val toggleAnswer = {
                if (answerView.visibility == View.VISIBLE) {
                    toggle.text = "+"
                    answerView.visibility = View.GONE
                    faqHeader.setBackgroundColor(Color.TRANSPARENT)
                    questionView.setTextColor(ContextCompat.getColor(this, R.color.primaryColor))
                    toggle.setTextColor(ContextCompat.getColor(this, R.color.primaryColor))
                } else {
                    toggle.text = "-"
                    answerView.visibility = View.VISIBLE
                    faqHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.secondaryColor))
                    questionView.setTextColor(ContextCompat.getColor(this, R.color.altColor1))
                    toggle.setTextColor(ContextCompat.getColor(this, R.color.altColor1))
                }
            }

            toggle.setOnClickListener { toggleAnswer() }
            questionView.setOnClickListener { toggleAnswer() }
            answerView.setOnClickListener { toggleAnswer() }  // Toggle on answer click


            faqContainer.addView(itemView)
            // Entries are added in FAQ order, so filtered results keep that order.
            faqItems.add(Pair(itemView, Pair(question, answer)))
        }

        // Live search filter
        etSearchFAQ.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty query matches every row, because contains("") is true.
                val query = s.toString().trim().lowercase()
                faqContainer.removeAllViews()
                faqItems.forEach { (view, qa) ->
                    val (question, answer) = qa
                    // Matches a case-insensitive substring in either the question or the answer.
                    // For example, "PAY" becomes "pay" and matches a question containing
                    // "payment".
                    if (question.lowercase().contains(query) || answer.lowercase().contains(query)) {
                        faqContainer.addView(view)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Back button
        btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
