/*
 * Main screen presenter that keeps no view: attachView only calls onAttached, whose body is empty,
 * and getCoroutineContext delegates to the shared helper.
 */
package me.renlenia.learn.agri.ui.main;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class MainPresenterImpl implements MainPresenter {


  private final Job job = JobKt.Job(null);


  public void onAttached() {
  }

  public void attachView(MainView view) {
    this.onAttached();
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    return MainPresenterDefaults.getCoroutineContext(this);
  }

  @Override
  public Job getJob() {
    return job;
  }

}
