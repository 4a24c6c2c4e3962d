/*
 * Fills a RecyclerView with FileItem rows. The owner replaces the whole list through setItems and
 * registers a click callback through setOnItemClickListener. Each FileViewHolder then fills its
 * row from the item at its position. A click passes the row's adapter position and its FileItem to
 * the callback, and with no callback set a click does nothing.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.FileItem;
import app.common.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import me.renlenia.learn.agri.R;

/**
 * One row per item of a technique folder: its title, and an icon telling a folder from a file.
 */
public final class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before the first setItems; setItems stores the
     * caller's list itself rather than a copy.
     */
    private ArrayList<FileItem> items = new ArrayList<>();
    /**
     * Null until setOnItemClickListener runs; the click handler reads it at click time, so a
     * listener set after rows are bound still receives their clicks.
     */
    private Function2<? super Integer, Object, Unit> onItemClickListener;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_file, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    public final void setItems(ArrayList<FileItem> items) {
        this.items = items;
        // Redraws every row, since the new list may differ from the old one in length and order.
        this.notifyDataSetChanged();
    }

    public final void setOnItemClickListener(Function2<? super Integer, Object, Unit> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * An inner class rather than a static one, so the click handler can reach the adapter's
     * current onItemClickListener.
     */
    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public FileViewHolder(View view) {
            super(view);
        }

        public final void bind(final FileItem item) {
            ((TextView) this.itemView.findViewById(ViewIds.txtTitle)).setText(item.getTitle());
            // Anything with children opens as a folder, as TechniqueListFragment decides.
            boolean folder = item.getChildren() != null && !item.getChildren().isEmpty();
            ((ImageView) this.itemView.findViewById(ViewIds.imgIcon))
                    .setImageResource(folder ? R.drawable.ic_folder : R.drawable.ic_file);
            // Each bind sets a new listener that replaces the one left by the row's previous item,
            // so a recycled row reports the item it now shows.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    if (onItemClickListener != null) {
                        // The position is read when the click happens, while the item is the one
                        // captured when the row was bound.
                        onItemClickListener.invoke(getAdapterPosition(), item);
                    }
                }
            });
        }
    }
}
