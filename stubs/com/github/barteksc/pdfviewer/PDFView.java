/*
 * Stand-in for the PDF viewer library's PDFView (a renderer, not served by any registry here).
 * It renders no PDF: it takes the file and the options the code sets and shows a plain page, light
 * in day mode and dark in night mode; a drag on it reports a page scroll.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.File;

public class PDFView extends View {
    private final Paint page = new Paint();
    /** The file and options of the last load(); null until then. */
    private Configurator loaded;
    private float downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean nightMode = loaded != null && loaded.night;
        canvas.drawColor(nightMode ? Color.DKGRAY : Color.LTGRAY);
        page.setColor(nightMode ? Color.BLACK : Color.WHITE);
        float margin = getWidth() / 12f;
        canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, page);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && loaded != null && loaded.swipe
                && loaded.listener != null && getHeight() > 0) {
            loaded.listener.onPageScrolled(loaded.defaultPage, (downY - event.getY()) / getHeight());
        }
        return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    public class Configurator {
        private final File file;
        private boolean swipe;
        private int defaultPage;
        private boolean night;
        private OnPageScrollListener listener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScrollListener) {
            listener = onPageScrollListener;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            night = nightMode;
            return this;
        }

        public void load() {
            loaded = this;
            invalidate();
        }
    }
}
