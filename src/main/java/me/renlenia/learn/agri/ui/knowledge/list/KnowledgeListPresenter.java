/*
 * Presenter contract for the knowledge list screen: a view is attached, articles are loaded for a
 * category with a page and size, and filtering by text is requested.
 */
package me.renlenia.learn.agri.ui.knowledge.list;

import app.model.knowledge.Knowledge;
import app.model.knowledge.KnowledgeCategory;
import kotlin.coroutines.CoroutineContext;
import me.renlenia.learn.agri.ui.base.BaseContract;

public interface  KnowledgeListPresenter extends BaseContract<KnowledgeListView> {

  void attachView(KnowledgeListView view);

  void loadKnowledge(KnowledgeCategory category, int page, int size);

  void filterItems(String text);

  /**
   * Implementations return this from getCoroutineContext, like the other presenters do.
   */
  final class KnowledgeListPresenterDefaults {
    public static CoroutineContext getCoroutineContext(KnowledgeListPresenter presenter) {
      return BaseContract.PresenterHelper.createContext(presenter);
    }
  }
}
