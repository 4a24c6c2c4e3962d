/*
 * Entry screen that, once created, schedules a move to MainActivity through runDelayed and then
 * closes itself.
 */
package me.renlenia.learn.agri.ui.launch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.media.ViewExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import me.renlenia.learn.agri.ui.main.MainActivity;

public final class LaunchActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final class NavigateToMain extends Lambda<Unit> implements Function0<Unit> {
      NavigateToMain() {
        super(0);
      }

      /**
       * Finishing after startActivity removes this screen from the back stack, so pressing back in
       * MainActivity does not return here.
       */
      public final void navigate() {
        Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
      }

      @Override
      public Unit invoke() {
        navigate();
        return Unit.INSTANCE;
      }
    }

    // Mask 1 leaves the delay argument at its default value.
    ViewExtensionsKt.runDelayed(this, 0L, new NavigateToMain(), 1, null);
  }
}
