/*
 * Presenter contract for the article detail screen, bound to ArticleDetailView. Its nested helper
 * holds the defaults that the presenter class delegates to: a coroutine context from
 * BaseContract.PresenterHelper, and a runSafely that hands a block to runOnIoThread.
 */
package me.renlenia.learn.agri.ui.article.detail;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import me.renlenia.learn.agri.ui.base.BaseContract;

public interface ArticleDetailPresenter extends BaseContract<ArticleDetailView> {

    final class ArticleDetailDefaults {

        public static CoroutineContext getCoroutineContext(ArticleDetailPresenter instance) {
            return BaseContract.PresenterHelper.createContext(instance);
        }

        public static void runSafely(ArticleDetailPresenter instance, Function0<Unit> block) {
            Intrinsics.checkNotNullParameter(block, "block");
            BaseContract.PresenterHelper.runOnIoThread(instance, block);
        }
    }


}
