/*
 * An empty click listener that ignores every click.
 */
package me.renlenia.learn.agri.ui.technique.detail

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
