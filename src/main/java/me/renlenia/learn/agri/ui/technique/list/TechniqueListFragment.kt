/*
 * Lists technique items in a vertical RecyclerView through FileAdapter. Tapping an item with
 * children opens a new instance of this fragment inside TechniqueActivity, holding those children.
 * Tapping a file starts TechniqueDetailActivity with the item as a serializable extra. The entries
 * live in techniques, which the creator sets before display and which is saved into the instance
 * state, so a recreated fragment shows the same list.
 */
package me.renlenia.learn.agri.ui.technique.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FileAdapter
import me.renlenia.learn.agri.util.media.logStackTrace
import me.renlenia.learn.agri.R
import app.api.response.FileItem as Technique
import me.renlenia.learn.agri.ui.base.BaseFragment
import me.renlenia.learn.agri.ui.base.UiParams
import me.renlenia.learn.agri.ui.technique.TechniqueActivity
import me.renlenia.learn.agri.ui.technique.detail.TechniqueDetailActivity

class TechniqueListFragment : BaseFragment() {

    /**
     * Created in setupRecyclerView; anything that uses it must run after that.
     */
    private lateinit var adapter: FileAdapter
    /**
     * The caller sets this before the view is created, and onViewCreated passes it to the adapter.
     */
    var techniques = ArrayList<Technique>()

    companion object {
        fun newInstance(): TechniqueListFragment {
            return TechniqueListFragment()
        }
    }

    /**
     * Exceptions from the adapter, including an adapter not yet initialized, are logged instead of
     * thrown.
     */
    override fun updateUI(uiParams: UiParams) {
        try {
            adapter.setItems(techniques)
        } catch (e: Exception) {
            e.logStackTrace()
        }
    }

    /**
     * Children are checked before isFile, so an item with children always opens as a folder. The
     * cast to TechniqueActivity throws under any other host, and the catch logs it.
     */
    fun setupItemClicks() {
        adapter.setOnItemClickListener { _, item ->
            try {
                if (item is Technique) {
                    if (item.children.isNotEmpty()) {

                        // Folders open as a nested list inside the hosting activity
                        val fragment = TechniqueListFragment.newInstance()
                        fragment.techniques = item.children
                        (context as TechniqueActivity).showFragment(fragment, item.title)

                    } else if (item.isFile) {

                        val intent = Intent(context, TechniqueDetailActivity::class.java)
                        intent.putExtra("paramTechnique", item)
                        context?.startActivity(intent)

                    }
                }
            } catch (e: Exception) {
                e.logStackTrace()
            }
        }
    }

    fun setupRecyclerView() {
        adapter = FileAdapter()
        requireView().findViewById<RecyclerView>(R.id.rclNews).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rclNews).adapter = adapter
    }

    /**
     * setupRecyclerView must come first because setupItemClicks and updateUI use the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupItemClicks()
        // A recreated fragment gets its entries back from the state saved below.
        (savedInstanceState?.getSerializable("techniques") as? ArrayList<Technique>)?.let { techniques = it }

        updateUI(UiParams())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read back in onViewCreated.
        outState.putSerializable("techniques", techniques)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_technique, container, false)
    }
}
