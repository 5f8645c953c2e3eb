/*
 * Splits the icon names into fixed-size pages for a RecyclerView and draws each page as a
 * wrapping, centered grid of round icons. onCreateViewHolder only makes an empty container;
 * onBindViewHolder slices this page's names, builds a fresh FlexboxLayout and swaps it into that
 * container. selectedIcon is state shared across binds: a bind outlines the matching icon, and a
 * click moves the outline, updates selectedIcon and then calls onIconSelected. Within one bind,
 * the outlined view is tracked by a local variable that every click listener on that page
 * captures.
 */
package mg.faktiora.miantsena.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.math.ceil
import kotlin.math.min
import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.utils.Constants

/** Adapter pour naviguer dans les différentes pages de la liste d'icônes */
class IconPagerAdapter(
    private val context: Context,
    private val iconNames: List<String>,
    private val iconsPerPage: Int,
    private var selectedIcon: String,
    private val onIconSelected: (String) -> Unit
) : RecyclerView.Adapter<IconPagerAdapter.PageViewHolder>() {

    /**
     * Pages come from ceiling division, e.g. 25 icons at 12 per page gives 25 / 12.0 ≈ 2.08, so 3
     * pages; an empty list gives 0 pages. iconsPerPage must be positive.
     */
    private val pageCount: Int = ceil(iconNames.size / iconsPerPage.toDouble()).toInt()

    override fun getItemCount(): Int = pageCount

    /**
     * Rebuilds the whole page on each bind. The recycled container is emptied first so grids never
     * stack.
     */
    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {

        // 1. Calculer les indexes de début et de fin pour cette page
        val startIndex = position * iconsPerPage
        // The last page is clipped to the list size, e.g. page 2 of 25 icons at 12 per page runs
        // from 24 to min(36, 25) = 25, so it holds one icon.
        val endIndex = min(startIndex + iconsPerPage, iconNames.size)

        // 2. Créer la sous-liste de noms d'icônes pour la page actuelle
        val currentPageIconNames = iconNames.subList(startIndex, endIndex)

        // 3. Créer un nouveau FlexboxLayout pour cette page
        val flexboxLayout = FlexboxLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            flexWrap = FlexWrap.WRAP // Autorise le retour à la ligne
            justifyContent = JustifyContent.CENTER // Centre les items sur chaque ligne
        }

        // 4. Sélection
        var lastSelectedView: ShapeableImageView? = null

        // 5. Tailles et marges pour les icônes
        val density = context.resources.displayMetrics.density
        // Sizes are given in dp and converted to pixels, e.g. density 2.0 gives a 120 px icon with
        // 12 px padding. Margins are always 0.
        val iconSize = (60 * density).toInt()
        val iconPadding = (6 * density).toInt()
        val margins = (0 * density).toInt()

        // 6. Peupler le FlexboxLayout avec les icônes de la page actuelle.
        for (iconName in currentPageIconNames) {
            val imageView = ShapeableImageView(context).apply {
                val params = FlexboxLayout.LayoutParams(iconSize, iconSize).apply {
                    setMargins(margins, margins, margins, margins)
                }
                layoutParams = params
                setPadding(iconPadding, iconPadding, iconPadding, iconPadding)

                // PILL corners on a square view make the icon a circle.
                val shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(ShapeAppearanceModel.PILL)
                    .build()
                setShapeAppearanceModel(shapeAppearanceModel)

                // The outline is rebuilt from selectedIcon on every bind, so a page that is bound
                // again shows the latest click.
                if (iconName == selectedIcon) {
                    strokeWidth = 4f
                    strokeColor = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.altColor7
                        )
                    )
                    lastSelectedView = this
                } else {
                    strokeWidth = 0f
                }
                // Names missing from ICON_MAP fall back to DEFAULT_LIST_ICON.
                val iconResId = Constants.ICON_MAP[iconName] ?: Constants.DEFAULT_LIST_ICON
                setImageResource(iconResId)
                contentDescription = iconName
                background = null

                setOnClickListener {
                    // lastSelectedView belongs to this bind only, so a click clears the outline on
                    // this page alone. An outlined icon on another bound page keeps its stroke
                    // until that page is bound again.
                    lastSelectedView?.apply {
                        strokeWidth = 0f
                        strokeColor = ColorStateList.valueOf(
                            ContextCompat.getColor(context, android.R.color.transparent)
                        )
                    }

                    strokeWidth = 4f
                    strokeColor = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.altColor7
                        )
                    )
                    lastSelectedView = this
                    // selectedIcon is set before the callback runs, so later binds outline this
                    // icon.
                    selectedIcon = iconName
                    onIconSelected(iconName)
                }
            }
            flexboxLayout.addView(imageView)
        }

        // 7. Ajouter la grille d'icônes au container de la page.
        (holder.itemView as ViewGroup).removeAllViews()
        (holder.itemView as ViewGroup).addView(flexboxLayout)
    }

    /**
     * The container fills the parent and stays empty until it is bound.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PageViewHolder {
        // Crée le conteneur
        val container = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return PageViewHolder(container)
    }

    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
