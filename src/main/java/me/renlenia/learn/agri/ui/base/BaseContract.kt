package me.renlenia.learn.agri.ui.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

interface BaseContract<in T> : CoroutineScope {

    /**
     * Cancelling this job cancels every coroutine launched through this scope.
     */
    val job: Job

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /** Launches in this scope and runs [block] on the IO dispatcher. */
    fun runOnIOThread(block: () -> Unit) {
        launch(context = coroutineContext) {
            // block runs on IO, not Main, so it must not touch views directly.
            withContext(Dispatchers.IO) { block() }
        }
    }

    /** The shared behaviour in the form the Java presenters call it. */
    object PresenterHelper {
        @JvmStatic
        fun createContext(presenter: BaseContract<*>): CoroutineContext = presenter.job + Dispatchers.Main

        @JvmStatic
        fun runOnIoThread(presenter: BaseContract<*>, block: () -> Unit) = presenter.runOnIOThread(block)
    }
}
