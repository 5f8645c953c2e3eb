/*
 * Hosts a three-page pager driven by a bottom navigation bar, keeping the checked menu item in
 * step with the current page and moving any other page to the nearest allowed one. The saved
 * language is applied before the context attaches. onCreate then starts ads, analytics and an
 * anonymous sign-in before wiring up the pager, the menu, a keyboard watcher and the back handler.
 * Back presses go through handleBackNavigation, which first honours a list id left by onNewIntent.
 * Otherwise it lets the home or database fragment undo its own expanded state before stepping back
 * a page or finishing.
 */
package mg.faktiora.miantsena

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import mg.faktiora.miantsena.adapter.ViewPagerAdapter
import mg.faktiora.miantsena.utils.LocaleHelper

class MainActivity : AppCompatActivity() {


    /**
     * Set by onNewIntent from the "caller" extra. While it is non-null, the next back press
     * reopens ListDetailActivity for that list, and this value is cleared at that point, so it
     * works only once.
     */
    private var returnToListId: Int? = null

    /**
     * The only positions the pager may rest on; onPageSelected moves any other position to the
     * closest of these.
     */
    private val allowedPages: List<Int> = listOf(0, 1, 2)

    // Mémorise si le clavier est affiché
    var isKeyboardVisible = false

    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var viewPager: ViewPager2
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Reads "language" from "miantsena_prefs", defaulting to "en", and wraps the base context with
     * LocaleHelper before the superclass sees it, so resources load in that language; a null base
     * is passed on as null.
     */
    override fun attachBaseContext(newBase: Context?) {
        val prefs = newBase?.getSharedPreferences("miantsena_prefs", MODE_PRIVATE)
        val lang = prefs?.getString("language", "en") ?: "en"
        val context = newBase?.let { LocaleHelper.setLocale(it, lang) }
        super.attachBaseContext(context)
    }

    // Handle all possible situations when press the physical button of the smartphone to got back.
    fun handleBackNavigation() {
        // The order of checks matters: a pending return to a list wins over any handling for the
        // current page.
        if (returnToListId != null) {
            val intent = Intent(this, ListDetailActivity::class.java).apply {
                putExtra("LIST_ID", returnToListId!!)
            }
            // Cleared before the activity is started so that a later back press falls through to
            // the page handling.
            returnToListId = null
            startActivity(intent)
        } else if (viewPager.currentItem == 0) {
            val homeFragment =
                supportFragmentManager.findFragmentByTag("f0") as? HomeFragment
            if (homeFragment != null && homeFragment.getIsArchiveExpanded()) {
                homeFragment.showHome()
            } else {
                finish()
            }
        }
        else if (viewPager.currentItem == 1) {
            val databaseFragment =
                supportFragmentManager.findFragmentByTag("f1") as? ProductDatabaseFragment
            // A missing fragment or an empty category counts as the top level, so back moves to
            // page 0. Otherwise the back press only resets the fragment and stays on this page.
            if (databaseFragment?.nonNullActualCategory.isNullOrEmpty()) {
                if (viewPager.currentItem > 0) {
                    viewPager.setCurrentItem(viewPager.currentItem - 1, true)
                } else {
                    finish()
                }
            } else {
                // Reset search
                databaseFragment?.resetView()
            }
        } else if (viewPager.currentItem > 0) {
            // Any other page steps back one page with animation; for example, page 2 goes to page
            // 1.
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        } else {
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The empty completion listener means nothing waits for ads to finish starting.
        MobileAds.initialize(this) {}

        // Définir le contenu de l'activity à partir du layout
        setContentView(R.layout.activity_main)

        // Initialiser Firebase Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Tester Firebase Auth
        try {
            val firebaseAuth = FirebaseAuth.getInstance()
            // Sign-in runs asynchronously and its result is not kept. A failure is only logged,
            // and the activity carries on either way.
            val authTask = firebaseAuth.signInAnonymously()

            authTask.addOnSuccessListener { result ->
                // Connexion réussie, vous pouvez accéder à l'utilisateur souhaité
                val userId = result.user?.uid
            }
                .addOnFailureListener { e ->
                    Log.e("Firebase", "Échec de la connexion Firebase", e)
                }

        } catch (e: SecurityException) {
            // Catches a SecurityException thrown at the moment of the call, as opposed to a task
            // failure, which the listener above handles.
            Log.e("Firebase", "Erreur de sécurité avec Firebase Auth", e);
        }

        // Initialiser le BottomNavigationView et le ViewPager
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        viewPager = findViewById(R.id.viewPager)

        val adapter: ViewPagerAdapter = ViewPagerAdapter(this)
        viewPager.setAdapter(adapter)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (allowedPages.contains(position)) {
                    // Guards against a menu with fewer items than the allowed pages, which would
                    // make getItem throw.
                    if (position < bottomNavigationView.menu.size()) {
                        bottomNavigationView.menu
                            .getItem(position).setChecked(true)
                    }
                } else {
                    // Aller à la page autorisée la plus proche
                    val nearestPage: Int = allowedPages.minByOrNull { Math.abs(it - position) } ?: 0
                    // nearestPage is the allowed page with the smallest distance. For example,
                    // position 4 gives distances 4, 3 and 2, so the pager goes to page 2; ties go
                    // to the earlier entry.
                    viewPager.setCurrentItem(nearestPage, true)
                }
            }
        })

        val contentView = window.decorView.findViewById<View>(android.R.id.content)
        // Fires after every layout pass; onKeyboardVisibilityChanged only acts when the computed
        // state flips.
        contentView.getViewTreeObserver()
            .addOnGlobalLayoutListener {
                onKeyboardVisibilityChanged(contentView)
            }

        // Gérer la navigation depuis la bottom navigation bar
        bottomNavigationView.setOnItemSelectedListener { item ->
            val itemId: Int = item.itemId
            if (itemId == R.id.menu_home) {
                goToPage(0)
            } else if (itemId == R.id.menu_database) {
                goToPage(1)
            } else if (itemId == R.id.menu_info) {
                goToPage(2)
            }
            // Returning true marks the tapped item as selected, even for ids not listed above.
            true
        }


        // Tied to this activity's lifecycle; because it is enabled, it replaces the default back
        // behaviour entirely.
        getOnBackPressedDispatcher().addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackNavigation()
            }
        })
    }

    /**
     * Treats a gap of more than 15% of the root height below the visible frame as an open
     * keyboard. For example, a height of 2000 with a visible bottom of 1200 gives 800, which is
     * more than 300, so the navigation bar is hidden. isKeyboardVisible stops repeated layout
     * passes from setting the same visibility again.
     */
    fun onKeyboardVisibilityChanged(contentView: View) {
        // Mettre à jour la visibilité de la bottom navigation en fonction du clavier
        val visibleFrame = Rect()
        contentView.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight: Int = contentView.rootView.height
        val keypadHeight = screenHeight - visibleFrame.bottom
        val keyboardVisible = keypadHeight > screenHeight * 0.15
        if (isKeyboardVisible != keyboardVisible) {
            isKeyboardVisible = keyboardVisible

            if (keyboardVisible) {
                // Masquer la bottom navigation
                bottomNavigationView.visibility = View.GONE
            } else {
                // Afficher la bottom navigation
                bottomNavigationView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * setCurrentItem triggers onPageSelected, which updates the checked menu item, so menu taps
     * and swipes stay consistent.
     */
    private fun goToPage(page: Int) {
        // Navigation entre fragments
        viewPager.setCurrentItem(page, false) // `false` pour désactiver l'animation
    }

    /**
     * Accepts a targetPage from 0 to 4 and jumps there without animation. A "caller" extra sets
     * the list to return to on back, and its absence clears it. An intent with no valid targetPage
     * leaves both the page and returnToListId unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val targetPage: Int = intent.getIntExtra("targetPage", -1)
        val caller: Int = intent.getIntExtra("caller", -1)
        if (targetPage >= 0 && targetPage < 5) {
            goToPage(targetPage)
            if (caller != -1) {
                returnToListId = caller
            } else {
                returnToListId = null
            }
        }
    }
}
