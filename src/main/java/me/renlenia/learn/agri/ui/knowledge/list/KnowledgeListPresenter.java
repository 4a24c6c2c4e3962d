package me.renlenia.learn.agri.ui.knowledge.list;

import i.w.g_2;
import me.renlenia.learn.agri.ui.base.BaseContract;

public interface  KnowledgeListPresenter extends BaseContract<KnowledgeListView> {

  final class KnowledgeListPresenterDefaults {
    /**
     * Builds the coroutine scope for the list presenter, as the other presenters do.
     */
    public static g_2 getScope(KnowledgeListPresenter presenter) {
      return BaseContract.PresenterHelper.createContext(presenter);
    }
  }
}
