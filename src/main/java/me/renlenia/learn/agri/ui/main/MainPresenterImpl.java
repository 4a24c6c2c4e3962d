package me.renlenia.learn.agri.ui.main;

import i.w.g_2;

import kotlinx.coroutines.b1;
import kotlinx.coroutines.f1;

public final class MainPresenterImpl implements MainPresenter {


  private final b1 job = f1.b(null, 1, null);


  public void onAttached() {
  }

  /**
   * The view is not stored; attaching only triggers onAttached.
   */
  public void attachView(MainView view) {
    this.onAttached();
  }

  @Override
  public g_2 getCoroutineContext() {
    return MainPresenterDefaults.getScope(this);
  }

  @Override
  public b1 getJob() {
    return job;
  }

}
