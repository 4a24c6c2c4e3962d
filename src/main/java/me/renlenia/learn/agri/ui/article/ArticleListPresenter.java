/*
 * Presenter contract for the article list screen, bound to ArticleListView; its nested helper
 * supplies the coroutine context by delegating to BaseContract.PresenterHelper.createContext.
 */
package me.renlenia.learn.agri.ui.article;

import kotlin.coroutines.CoroutineContext;

import me.renlenia.learn.agri.ui.base.BaseContract;

public interface ArticleListPresenter extends BaseContract<ArticleListView> {

    final class ArticleListDefaults {

        public static CoroutineContext getCoroutineContext(ArticleListPresenter instance) {
            return BaseContract.PresenterHelper.createContext(instance);
        }

    }


}
