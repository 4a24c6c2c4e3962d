/*
 * Lists knowledge items in a RecyclerView using one row layout. setKnowledges swaps in the list
 * and rebinds all rows, and each bound row shows the item's title and thumbnail. A tap is only
 * forwarded to the click callback, if one is set, with the row's adapter position and the item. No
 * screen is opened from here.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.knowledge.Knowledge;
import app.util.media.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.common.ViewIds;
import me.renlenia.learn.agri.R;

public final class KnowledgeAdapter extends RecyclerView.Adapter<KnowledgeAdapter.KnowledgeViewHolder> {

    /**
     * setKnowledges replaces this by reference. getItemCount and onBindViewHolder both read it, so
     * the count and the indexes stay in step.
     */
    @NotNull
    private ArrayList<Knowledge> knowledges = new ArrayList<>();

    /**
     * Receives (adapter position, knowledge item) on a tap. When null, taps do nothing.
     */
    private Function2<? super Integer, Object, Unit> onItemClick;

    public KnowledgeAdapter() {

    }

    /**
     * The cast only narrows the wildcard generic type. Erasure means nothing is checked at
     * runtime.
     */
    public final Function2<Integer, Object, Unit> getOnItemClick() {
        return (Function2<Integer, Object, Unit>) this.onItemClick;
    }

    public final void setOnItemClick(Function2<? super Integer, Object, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.knowledges.size();
    }

    @Override
    public void onBindViewHolder(@NotNull KnowledgeAdapter.KnowledgeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // RecyclerView only asks for positions below getItemCount, so this get stays in range
        // while the list is not changed without a notify.
        Knowledge item = this.knowledges.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "dataList[position]");
        holder.bind(item);
    }

    @NotNull
    @Override
    public KnowledgeAdapter.KnowledgeViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_knowledge, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026knowledge, parent, false)");
        return new KnowledgeViewHolder(view);
    }

    /**
     * Assigns the caller's list and calls notifyDataSetChanged so every visible row is rebound
     * from it.
     */
    public final void setKnowledges(@NotNull ArrayList<Knowledge> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.knowledges = value;
        this.notifyDataSetChanged();
    }

    public final class KnowledgeViewHolder extends RecyclerView.ViewHolder {
        public final void bind(@NotNull final Knowledge knowledge) {
            Intrinsics.checkNotNullParameter(knowledge, "knowledge");
            View rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            TextView titleView = (TextView) rootView.findViewById(ViewIds.txtTitle);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.txtTitle");
            titleView.setText(knowledge.getKhTitle());
            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            ImageView thumbnailView = (ImageView) rootView.findViewById(ViewIds.imgThumbnail);
            Intrinsics.checkNotNullExpressionValue(thumbnailView, "itemView.imgThumbnail");
            String thumbnail = knowledge.getThumbnail();
            // A missing thumbnail becomes an empty string so loadImage always receives a non-null
            // value.
            if (thumbnail == null) {
                thumbnail = "";
            }

            ViewExtensionsKt.loadImage(thumbnailView, thumbnail);
            // The whole row is the tap target. Setting a new listener on each bind makes a
            // recycled row report the item it currently shows.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Function2<Integer, Object, Unit> listener = KnowledgeAdapter.this.getOnItemClick();
                    if (listener != null) {
                        // The position is read when the tap happens, not at bind time, so it
                        // follows later moves. It can be -1 (RecyclerView.NO_POSITION) while the
                        // item is being removed.
                        listener.invoke(getAdapterPosition(), knowledge);
                    }

                }
            });
        }

        public KnowledgeViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
