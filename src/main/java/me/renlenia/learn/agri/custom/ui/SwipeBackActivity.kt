/*
 * Wires a SwipeBackActivityHelper into the BaseActivity lifecycle: the helper is created in
 * onCreate and completed in onPostCreate, so mHelper and swipeBackLayout must not be read before
 * onCreate has run.
 */
package me.renlenia.learn.agri.custom.ui

import android.os.Bundle
import android.view.View
import me.imid.swipebacklayout.lib.SwipeBackLayout
import me.imid.swipebacklayout.lib.activity.SwipeBackActivityHelper
import me.renlenia.learn.agri.ui.base.BaseActivity

abstract class SwipeBackActivity : BaseActivity() {
    lateinit var mHelper: SwipeBackActivityHelper
    val swipeBackLayout: SwipeBackLayout
        get() = mHelper.swipeBackLayout

    override fun <T : View?> findViewById(id: Int): T {
        // The !! makes a missing id throw instead of returning null, so every view lookup through
        // this override is non-null.
        return super.findViewById<T>(id)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHelper = SwipeBackActivityHelper(this)
        mHelper.onActivityCreate()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mHelper.onPostCreate()
    }
}
