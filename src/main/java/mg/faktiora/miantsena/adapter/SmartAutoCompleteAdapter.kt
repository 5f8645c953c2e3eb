/*
 * Replaces ArrayAdapter's own filter so the dropdown narrows by an accent- and case-insensitive
 * substring test. performFiltering always tests the full items list, and publishResults swaps the
 * shown entries for the matches.
 */
package mg.faktiora.miantsena.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

import java.text.Normalizer

/**
 * Name suggestions for an AutoCompleteTextView: a name matches when it contains the typed text,
 * whatever the case and accents ("creme" finds "Crème fraîche").
 */
class SmartAutoCompleteAdapter(
    context: Context,
    private val items: List<String>
) : ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, ArrayList(items)) {

    /**
     * NFD splits an accented letter into its base plus a combining mark, \p{Mn} removes the marks,
     * then lowercase: "É" becomes "e".
     */
    private fun key(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "").lowercase()

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or blank constraint becomes an empty key, which every name contains, so the
            // full list is shown.
            val typed = key(constraint?.toString()?.trim() ?: "")
            val matches = items.filter { key(it).contains(typed) }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            clear()
            addAll(results.values as List<String>)
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = filter
}
