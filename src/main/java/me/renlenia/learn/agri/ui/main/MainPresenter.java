/*
 * Presenter contract for the main screen, bound to MainView through BaseContract, with a static
 * helper that builds its coroutine context.
 */
package me.renlenia.learn.agri.ui.main;

import kotlin.coroutines.CoroutineContext;
import me.renlenia.learn.agri.ui.base.BaseContract;

public interface MainPresenter extends BaseContract<MainView> {

  final class MainPresenterDefaults {
    public static CoroutineContext getCoroutineContext(MainPresenter presenter) {
      return BaseContract.PresenterHelper.createContext(presenter);
    }
  }
}
