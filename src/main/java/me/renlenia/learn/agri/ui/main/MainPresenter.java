package me.renlenia.learn.agri.ui.main;

import i.w.g_2;
import me.renlenia.learn.agri.ui.base.BaseContract;

public interface MainPresenter extends BaseContract<MainView> {

  final class MainPresenterDefaults {
    public static g_2 getScope(MainPresenter presenter) {
      return BaseContract.PresenterHelper.createContext(presenter);
    }
  }
}
