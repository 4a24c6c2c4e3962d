package me.renlenia.learn.agri.ui.article;

import kotlin.coroutines.CoroutineContext;

import me.renlenia.learn.agri.ui.base.BaseContract;

public interface ArticleListPresenter extends BaseContract<ArticleListView> {

    final class ArticleListDefaults {

        /**
         * Implementations delegate getCoroutineContext here, passing themselves.
         */
        public static CoroutineContext getScope(ArticleListPresenter instance) {
            return BaseContract.PresenterHelper.createContext(instance);
        }

    }


}
