/*
 * Abstract base for presenters of any BaseView type; it supplies getCoroutineContext from
 * BaseContract.PresenterHelper.createContext.
 */
package me.renlenia.learn.agri.ui.base;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public abstract class BasePresenter<T extends BaseView> implements BaseContract<T> {

    private final Job job = JobKt.Job(null);

    @Override
    public CoroutineContext getCoroutineContext() {
        return PresenterHelper.createContext(this);
    }
}
