/*
 * Feeds a list of image URLs to an image slider, one page per URL. setUrls swaps the list and
 * notifies the slider. onCreateViewHolder inflates a page holding an image view, and
 * onBindViewHolder hands the URL at that position to the holder. The holder loads the URL and logs
 * any exception rather than letting it escape.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.common.ViewIds;
import app.util.media.ExceptionUtilsKt;
import app.util.media.ViewExtensionsKt;
import me.renlenia.learn.agri.R;

public final class SlideAdapter extends SliderViewAdapter<SlideAdapter.SlideViewHolder> {
    /**
     * setUrls replaces this by reference. getCount and onBindViewHolder both read it.
     */
    @NotNull
    private ArrayList<String> urls = new ArrayList<>();

    public SlideAdapter() {
    }

    @Override
    public int getCount() {
        return this.urls.size();
    }

    @Override
    public void onBindViewHolder(@Nullable SlideAdapter.SlideViewHolder holder, int position) {
        // A null holder is skipped, so nothing is loaded for that page.
        if (holder != null) {
            String url = this.urls.get(position);
            Intrinsics.checkNotNullExpressionValue(url, "urlList[position]");
            holder.loadImage(url);
        }

    }

    @NotNull
    @Override
    public SlideAdapter.SlideViewHolder onCreateViewHolder(@Nullable ViewGroup parent) {
        // A null parent leaves context null, and checkNotNull then throws before any inflation
        // happens.
        Context context = parent != null ? parent.getContext() : null;
        Intrinsics.checkNotNull(context);
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_slide_image, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026ide_image, parent, false)");
        return new SlideAdapter.SlideViewHolder(view);
    }

    /**
     * Replaces the URL list and notifies the slider so its pages are rebuilt from the new list.
     */
    public final void setUrls(@NotNull ArrayList<String> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.urls = value;
        this.notifyDataSetChanged();
    }

    public final class SlideViewHolder extends SliderViewAdapter.ViewHolder {
        /**
         * The same view passed to the constructor as itemView, kept so loadImage can find the
         * image view in it.
         */
        private final View slideView;

        public final void loadImage(@NotNull String urlString) {
            Intrinsics.checkNotNullParameter(urlString, "urlString");
            // Any exception from the view lookup or the image load is logged and swallowed,
            // leaving that page without a new image instead of stopping the slider.
            try {
                ImageView imageView = (ImageView) this.slideView.findViewById(ViewIds.img);
                Intrinsics.checkNotNullExpressionValue(imageView, "itemView.img");
                ViewExtensionsKt.loadImage(imageView, urlString);
            } catch (Exception e) {
                ExceptionUtilsKt.logStackTrace(e);
            }
        }

        public SlideViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.slideView = itemView;
        }
    }
}
