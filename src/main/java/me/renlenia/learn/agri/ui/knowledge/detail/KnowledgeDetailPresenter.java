/*
 * Presenter contract for the knowledge detail screen, bound to KnowledgeDetailView through
 * BaseContract, with a static helper that builds its coroutine context.
 */
package me.renlenia.learn.agri.ui.knowledge.detail;

import kotlin.coroutines.CoroutineContext;
import me.renlenia.learn.agri.ui.base.BaseContract;

public interface KnowledgeDetailPresenter extends BaseContract<KnowledgeDetailView> {

  final class KnowledgeDetailPresenterDefaults {
    public static CoroutineContext getCoroutineContext(KnowledgeDetailPresenter presenter) {
      return BaseContract.PresenterHelper.createContext(presenter);
    }
  }
}
