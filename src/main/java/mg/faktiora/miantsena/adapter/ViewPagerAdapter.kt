package mg.faktiora.miantsena.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import mg.faktiora.miantsena.HomeFragment
import mg.faktiora.miantsena.InfoFragment
import mg.faktiora.miantsena.ProductDatabaseFragment

/**
 * The pages of MainActivity: 0 the lists, 1 the product catalogue, 2 the info page. The default item ids
 * give the fragments the tags "f0", "f1" and "f2" that MainActivity looks up.
 */
class ViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> ProductDatabaseFragment()
        else -> InfoFragment()
    }
}
