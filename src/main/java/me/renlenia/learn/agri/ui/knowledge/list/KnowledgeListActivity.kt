/*
 * Shows a two-column grid of knowledge articles for the category passed in the launching intent,
 * with a search box that narrows the loaded list. onCreate builds the grid and the listeners, then
 * reads the category and asks the presenter for page 1 with 10 items. The presenter answers
 * through showLoading, showArticles, showEmpty and showError, and search results come back through
 * showFilteredArticles. The presenter and the adapter are each created lazily on first use and
 * then shared by the setup, search and callback code. Every display change is wrapped in
 * runOnUiThread, so these callbacks can be called from any thread.
 */
package me.renlenia.learn.agri.ui.knowledge.list

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.ybq.android.spinkit.SpinKitView
import app.common.ViewIds
import app.adapter.KnowledgeAdapter
import app.model.knowledge.Knowledge
import app.model.knowledge.KnowledgeCategory
import me.renlenia.learn.agri.R
import me.renlenia.learn.agri.ui.base.BaseActivity
import me.renlenia.learn.agri.ui.base.UiParams
import me.renlenia.learn.agri.ui.knowledge.detail.KnowledgeDetailActivity

class KnowledgeListActivity : BaseActivity(), KnowledgeListView {

    /**
     * The presenter attaches this activity as its view when it is created, so whichever call
     * reaches presenterLazy first also connects the two.
     */
    private val presenterLazy = lazy {
        val presenter = KnowledgeListPresenterImpl()
        presenter.attachView(this@KnowledgeListActivity)
        presenter
    }
    private val adapterLazy = lazy(KnowledgeAdapterFactory)

    /**
     * Function object that lazy calls once to build the single adapter used by the grid and the
     * click handler.
     */
    private object KnowledgeAdapterFactory : kotlin.Function0<KnowledgeAdapter> {
        override fun invoke(): KnowledgeAdapter = KnowledgeAdapter()
    }

    override fun showArticles(knowledgeList: ArrayList<Knowledge>) {
        val params = UiParams()
        // The list is copied, so the adapter never holds the presenter's list.
        params.items = ArrayList(knowledgeList)
        updateUI(params)
    }

    override fun showFilteredArticles(knowledgeList: ArrayList<Knowledge>) {
        val params = UiParams()
        params.items = ArrayList(knowledgeList)
        updateUI(params)
    }

    /**
     * Sets up a vertical grid with two columns and attaches the shared adapter.
     */
    fun setupRecyclerView() {
        setupToolbar(findViewById<Toolbar>(ViewIds.toolbar))

        findViewById<RecyclerView>(ViewIds.rclNews).run {
            layoutManager =
                GridLayoutManager(this@KnowledgeListActivity, 2, RecyclerView.VERTICAL, false)
            adapter = adapterLazy.value
        }
    }

    /**
     * The code argument is ignored. Starting a load hides the error layout; ending a load leaves
     * the error layout as it is.
     */
    override fun showLoading(isLoading: Boolean, code: Int) {
        runOnUiThread {
            findViewById<SpinKitView>(ViewIds.loading).visibility =
                if (isLoading) View.VISIBLE else View.GONE

            if (isLoading) {
                findViewById<View>(ViewIds.lytError).visibility = View.GONE
            }
        }
    }

    override fun showError(message: String?) {
        runOnUiThread {
            findViewById<View>(ViewIds.lytError).visibility = View.VISIBLE
        }
    }

    /**
     * Empties the adapter and swaps the error layout for the no-result layout. This runs when the
     * server returns no items and when a search matches nothing.
     */
    override fun showEmpty() {
        runOnUiThread {
            adapterLazy.value.setKnowledges(arrayListOf())
            findViewById<View>(ViewIds.lytError).visibility = View.GONE
            findViewById<View>(ViewIds.lytNoResult).visibility = View.VISIBLE
        }
    }

    fun loadCategory() {
        // If the extras are missing or the value is not a KnowledgeCategory, the method returns
        // without loading, so no request is made.
        val category = intent?.extras?.getSerializable("category") as? KnowledgeCategory
            ?: return

        presenterLazy.value.loadKnowledge(category, 1, 10)
    }

    override fun updateUI(params: UiParams) {
        runOnUiThread {
            // A list with at least one item shows the grid and fills it. An empty list hides the
            // grid and falls through to showEmpty. For example, a search with 0 matches gives size
            // 0, which shows the no-result layout.
            findViewById<RecyclerView>(ViewIds.rclNews).visibility = if (params.items.size > 0)
                View.VISIBLE
            else
                View.GONE

            if (params.items.size > 0) {
                adapterLazy.value.setKnowledges(params.items as ArrayList<Knowledge>)
                findViewById<View>(ViewIds.lytNoResult).visibility = View.GONE
            } else {
                showEmpty()
            }
        }
    }

    fun setupListeners() {
        // Handle article click
        adapterLazy.value.setOnItemClick { _, item ->
            startActivity(
                Intent(this, KnowledgeDetailActivity::class.java)
                    .putExtra("knowledge", item as Knowledge)
            )
        }

        // Handle search
        findViewById<AppCompatEditText>(ViewIds.edtSearch).addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear button is visible only while the box has text.
                    findViewById<AppCompatImageButton>(ViewIds.btnClear).visibility =
                        if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE

                    // Null text becomes an empty string, which makes the presenter show the whole
                    // loaded list again.
                    presenterLazy.value.filterItems(s?.toString() ?: "")
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )

        // Clear search text
        findViewById<AppCompatImageButton>(ViewIds.btnClear).setOnClickListener {
            // Setting empty text fires onTextChanged, which hides the clear button and restores
            // the full list.
            findViewById<AppCompatEditText>(ViewIds.edtSearch).setText("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_knowledge_list)

        // The grid gets its adapter before loadCategory starts the request, so the results have a
        // list to fill.
        setupRecyclerView()
        setupListeners()
        loadCategory()
    }
}
