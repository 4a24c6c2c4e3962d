/*
 * Shared Function0 that returns a new MainPresenterImpl on each invoke; MainActivity hands it to
 * LazyKt.lazy, which calls it at most once per activity.
 */
package me.renlenia.learn.agri.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PresenterFactory extends Lambda<MainPresenterImpl> implements Function0<MainPresenterImpl> {
  public static final PresenterFactory instance = new PresenterFactory();

  PresenterFactory() {
    super(0);
  }

  @Override
  public final MainPresenterImpl invoke() {
    return new MainPresenterImpl();
  }
}
