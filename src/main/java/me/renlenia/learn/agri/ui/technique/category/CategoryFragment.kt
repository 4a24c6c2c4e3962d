/*
 * Home screen for techniques. Five category cards each store a colour in IntegerStore and open
 * TechniqueActivity with their TechniqueCategory as an extra, and a list below shows articles
 * loaded by the presenter. onViewCreated wires the recycler, then the card clicks, then the load.
 * The presenter reports back through the ArticleListView and BaseView callbacks, which post to the
 * UI thread before touching views. A game card counts taps in clickCount and cycles through three
 * looks, while the loading, error and empty callbacks leave the screen unchanged.
 */
package me.renlenia.learn.agri.ui.technique.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import me.renlenia.learn.agri.R
import app.common.ViewIds
import app.adapter.ArticleAdapter
import me.renlenia.learn.agri.custom.ui.AppImageView
import me.renlenia.learn.agri.custom.ui.AppTextView
import me.renlenia.learn.agri.custom.ui.CardMenuView
import app.data.cache.IntegerStore
import app.model.article.Article
import me.renlenia.learn.agri.ui.article.ArticleListPresenterImpl
import me.renlenia.learn.agri.ui.article.ArticleListView
import me.renlenia.learn.agri.ui.base.BaseFragment
import me.renlenia.learn.agri.ui.base.BaseView
import me.renlenia.learn.agri.ui.base.UiParams
import me.renlenia.learn.agri.ui.technique.TechniqueActivity
import me.renlenia.learn.agri.util.Config.TechniqueCategory
import me.renlenia.learn.agri.util.media.runOnFragmentUiThread

class CategoryFragment : BaseFragment(), BaseView, ArticleListView {

    /**
     * Counts taps on the game card; its look changes at 5, 10 and 11, after which the count resets
     * to 1.
     */
    var clickCount = 0

    /**
     * A single adapter per fragment, created on first use and shared by setupRecycler, updateUI
     * and showArticles.
     */
    private val adapter: ArticleAdapter by lazy { ArticleAdapter() }

    /**
     * Created lazily so that it receives this fragment as its view on first use, which is
     * loadArticles from onViewCreated.
     */
    private val presenter: ArticleListPresenterImpl by lazy {
        ArticleListPresenterImpl().also {
            it.setView(this@CategoryFragment)
        }
    }

    private fun openTechnique(category: TechniqueCategory) {
        // The extra key matches what TechniqueActivity.readCategoryFromIntent reads back with
        // getSerializable.
        val intent = Intent(context, TechniqueActivity::class.java)
        intent.putExtra("paramCategory", category)
        startActivity(intent)
    }

    /**
     * Empty items hide the list and call showEmpty, which does nothing in this class.
     */
    override fun updateUI(uiParams: UiParams) {
        runOnFragmentUiThread {
            // Visibility and contents follow the same check, so a non-empty list is both shown and
            // filled.
            requireView().findViewById<RecyclerView>(ViewIds.rclNews).visibility =
                if (uiParams.items.isNotEmpty()) View.VISIBLE else View.GONE

            if (uiParams.items.isNotEmpty()) {
                // The cast expects the presenter to put Article objects in items.
                adapter.setArticles(uiParams.items as ArrayList<Article>)
            } else {
                showEmpty()
            }
        }
    }

    fun setupRecycler() {
        // A vertical, non-reversed layout; the manager and the adapter are both set on the rclNews
        // view that updateUI shows or hides.
        requireView().findViewById<RecyclerView>(ViewIds.rclNews).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.rclNews).adapter = adapter
    }

    fun setupCardClicks() {
        requireView().findViewById<CardMenuView>(ViewIds.cardAgroIndustry)
            .setOnClickListener {
                // Each card stores its colour resource in the shared IntegerStore before starting
                // the activity, so the value is already set when TechniqueActivity starts.
                IntegerStore.instance.setValue(R.color.colorAgroIndustry)
                openTechnique(TechniqueCategory.AGRO_INDUSTRY)
            }

        requireView().findViewById<CardMenuView>(ViewIds.cardAgronomy)
            .setOnClickListener {
                IntegerStore.instance.setValue(R.color.colorAgronomy)
                openTechnique(TechniqueCategory.AGRONOMY)
            }

        requireView().findViewById<CardMenuView>(ViewIds.cardFishery)
            .setOnClickListener {
                IntegerStore.instance.setValue(R.color.colorFishery)
                openTechnique(TechniqueCategory.FISHERY)
            }

        requireView().findViewById<CardMenuView>(ViewIds.cardLivestock)
            .setOnClickListener {
                IntegerStore.instance.setValue(R.color.colorLivestock)
                openTechnique(TechniqueCategory.LIVESTOCK)
            }

        requireView().findViewById<CardMenuView>(ViewIds.cardOthers)
            .setOnClickListener {
                IntegerStore.instance.setValue(R.color.colorLivestock)
                openTechnique(TechniqueCategory.OTHERS)
            }

        // The game card changes its icon, text and colour after repeated taps
        requireView().findViewById<LinearLayout>(ViewIds.gameLayout)
            .setOnClickListener {
                // Every tap is counted, but only the values 5, 10 and 11 change the card.
                clickCount++
                if (clickCount == 5) {
                    requireView().findViewById<AppImageView>(ViewIds.gameImage)
                        .setImageResource(R.drawable.ic_sentiment_dissatisfied_black_24dp)
                    requireView().findViewById<AppTextView>(ViewIds.txtGameTitle).text =
                        getString(R.string.five_more_times)
                    requireView().findViewById<LinearLayout>(ViewIds.gameLayout).setBackgroundColor(
                        resources.getColor(R.color.yellow_900)
                    )
                }
                if (clickCount == 10) {
                    requireView().findViewById<AppImageView>(ViewIds.gameImage)
                        .setImageResource(R.drawable.ic_sentiment_very_satisfied_black_24dp)
                    requireView().findViewById<AppTextView>(ViewIds.txtGameTitle).text =
                        getString(R.string.now_you_dissapointed)
                    requireView().findViewById<LinearLayout>(ViewIds.gameLayout).setBackgroundColor(
                        resources.getColor(R.color.colorDarkBlack)
                    )
                }
                if (clickCount == 11) {
                    requireView().findViewById<AppImageView>(ViewIds.gameImage)
                        .setImageResource(R.drawable.ic_sentiment_neutral_black_24dp)
                    requireView().findViewById<AppTextView>(ViewIds.txtGameTitle).text =
                        getString(R.string.dont_click_me)
                    requireView().findViewById<LinearLayout>(ViewIds.gameLayout).setBackgroundColor(
                        resources.getColor(R.color.teal_600)
                    )
                    // Resetting to 1 instead of 0 means the next change comes after four more
                    // taps: 2, 3, 4, then 5.
                    clickCount = 1
                }
            }
    }

    fun loadArticles() {
        presenter.loadArticles(0)
    }

    override fun showArticles(articles: ArrayList<Article>) {
        runOnFragmentUiThread {
            // The adapter gets the list even when it is empty. The article card and heading are
            // only ever shown here, never hidden again.
            adapter.setArticles(articles)
            if (articles.isNotEmpty()) {
                requireView().findViewById<MaterialCardView>(ViewIds.cardArticles).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(ViewIds.txtArticleSection).visibility = View.VISIBLE
            }
        }
    }

    override fun showEmpty() {
    }

    /**
     * Left empty, so loading progress from the presenter does not change the screen.
     */
    override fun showLoading(isLoading: Boolean, progress: Int) {
    }

    override fun showError(message: String?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_technique_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before loadArticles, so incoming articles always have a list to
        // fill.
        setupRecycler()
        setupCardClicks()
        loadArticles()
    }

}
