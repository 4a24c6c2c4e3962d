/*
 * Displays knowledge categories as RecyclerView rows that all use one layout. setCategories
 * replaces the backing list and notifies a full change. onBindViewHolder passes each category to
 * its holder, which fills the title and thumbnail and wires a tap to the optional callback with
 * the row position and the category.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.knowledge.KnowledgeCategory;
import app.util.media.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.common.ViewIds;
import me.renlenia.learn.agri.R;

public final class KnowledgeCategoryAdapter extends RecyclerView.Adapter<KnowledgeCategoryAdapter.CategoryViewHolder> {

    /**
     * After setCategories this holds the caller's list itself, and getItemCount and
     * onBindViewHolder both index into it.
     */
    @NotNull
    private ArrayList<KnowledgeCategory> categories = new ArrayList<>();

    /**
     * Function taking (position, category). While it is null, tapping a row has no effect.
     */
    private Function2<? super Integer, Object, Unit> onItemClick;

    public KnowledgeCategoryAdapter() {
    }

    /**
     * Unchecked narrowing of the wildcard function type. Erasure leaves nothing to check at
     * runtime, and the result is null when no callback is set.
     */
    public final Function2<Integer, Object, Unit> getOnItemClick() {
        return (Function2<Integer, Object, Unit>) this.onItemClick;
    }

    public final void setOnItemClick(Function2<? super Integer, Object, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(@NotNull CategoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The index comes from RecyclerView and stays below getItemCount, so it is valid for the
        // current list.
        KnowledgeCategory item = this.categories.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "dataList[position]");
        holder.bind(item);
    }

    @NotNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false so the parent's layout params apply while RecyclerView
        // does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_knowledge_category, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026_category, parent, false)");
        return new CategoryViewHolder(view);
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, which rebinds every shown row.
     */
    public final void setCategories(@NotNull ArrayList<KnowledgeCategory> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.categories = value;
        this.notifyDataSetChanged();
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final void bind(@NotNull final KnowledgeCategory knowledgeCategory) {
            Intrinsics.checkNotNullParameter(knowledgeCategory, "knowledgeCategory");
            View rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            TextView titleView = (TextView) rootView.findViewById(ViewIds.txtTitle);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.txtTitle");
            titleView.setText(knowledgeCategory.getTitle());
            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            ImageView thumbnailView = (ImageView) rootView.findViewById(ViewIds.imgThumbnail);
            Intrinsics.checkNotNullExpressionValue(thumbnailView, "itemView.imgThumbnail");
            String thumbnail = knowledgeCategory.getThumbnail();
            // A null thumbnail is turned into an empty string before it reaches loadImage.
            if (thumbnail == null) {
                thumbnail = "";
            }

            ViewExtensionsKt.loadImage(thumbnailView, thumbnail);
            // Replacing the row's listener on each bind keeps a recycled row tied to the category
            // it now shows, not the previous one.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Function2<Integer, Object, Unit> listener = KnowledgeCategoryAdapter.this.getOnItemClick();
                    if (listener != null) {
                        // The adapter position is taken at tap time and can be -1
                        // (RecyclerView.NO_POSITION) while the row's item is being removed.
                        listener.invoke(getAdapterPosition(), knowledgeCategory);
                    }

                }
            });
        }

        public CategoryViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
