/*
 * Shows a list of articles in a RecyclerView with two row layouts chosen by position: the first
 * row uses the vertical article layout and every later row the horizontal one, unless a header
 * view type is set, which then applies to all rows. setArticles swaps in the whole list and
 * triggers a full rebind. onCreateViewHolder picks a holder class from the view type, and
 * onBindViewHolder hands the article at that position to that holder's bind. Each bound row fills
 * its title, optional short description, readable date and thumbnail. A tap reports the position
 * and article to the click callback, then opens the article detail screen with the article
 * attached.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ViewIds;
import app.model.article.Article;
import app.util.media.MediaUtilsKt;
import app.util.media.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import me.renlenia.learn.agri.R;
import me.renlenia.learn.agri.ui.article.detail.ArticleDetailActivity;

public final class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list read by the count, the bind and the click path. setArticles replaces it by
     * reference, so the adapter reads the caller's list itself, not a copy.
     */
    @NotNull
    private ArrayList<Article> articles = new ArrayList<>();

    /**
     * Kotlin function taking (adapter position, article). When it is null, a tap only opens the
     * detail screen.
     */
    private Function2<? super Integer, Object, Unit> onItemClick;
    /**
     * When non-null, this value is returned as the view type for every position, replacing the 1/2
     * split in getItemViewType.
     */
    private Integer headerViewType;

    public ArticleAdapter() {
    }

    /**
     * Narrows the stored wildcard function type to a concrete one. Because of type erasure the
     * cast checks nothing at runtime, and the result is null when no callback is held.
     */
    public final Function2<Integer, Object, Unit> getOnItemClick() {
        return (Function2<Integer, Object, Unit>) onItemClick;
    }

    /**
     * One row per article with no extra header row counted, so position 0 is the first article
     * itself.
     */
    @Override
    public int getItemCount() {
        return this.articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Type 1 (vertical layout) goes only to position 0 and type 2 (horizontal) to all other
        // positions. With no header type and three articles, positions 0, 1 and 2 give 1, 2, 2.
        // With headerViewType set to 5, every position gives 5, which the default branch of
        // onCreateViewHolder turns into a horizontal holder.
        if (position != 0) {
            if (this.headerViewType == null) {
                viewType = 2;
            } else {
                viewType = this.headerViewType;
            }

        } else if (this.headerViewType == null) {
            viewType = 1;
        } else {
            viewType = this.headerViewType;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Dispatches on the holder's runtime class rather than on the view type. Both branches
        // index the same list, so position must be below the list size, which holds while
        // getItemCount reads that same list.
        if (holder instanceof ArticleAdapter.ArticleViewHolder) {
            ArticleAdapter.ArticleViewHolder articleHolder = (ArticleAdapter.ArticleViewHolder) holder;
            Article item = this.articles.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "dataList[position]");
            articleHolder.bind(item);
        } else if (holder instanceof ArticleAdapter.HorizontalArticleViewHolder) {
            ArticleAdapter.HorizontalArticleViewHolder horizontalHolder = (ArticleAdapter.HorizontalArticleViewHolder) holder;
            Article item = this.articles.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "dataList[position]");
            horizontalHolder.bind(item);
        }

    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        View rootView;
        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching the view to RecyclerView.
        switch (viewType) {
            case 1:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_article, parent, false);
                Intrinsics.checkNotNullExpressionValue(rootView, "LayoutInflater.from(pare\u2026  false\n                )");
                viewHolder = new ArticleAdapter.ArticleViewHolder(rootView);
                break;
            case 2:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_article_horiz, parent, false);
                Intrinsics.checkNotNullExpressionValue(rootView, "LayoutInflater.from(pare\u2026  false\n                )");
                viewHolder = new ArticleAdapter.HorizontalArticleViewHolder(rootView);
                break;
            // Any view type other than 1 or 2, such as a custom header type, falls back to the
            // horizontal layout and holder.
            default:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_article_horiz, parent, false);
                Intrinsics.checkNotNullExpressionValue(rootView, "LayoutInflater.from(pare\u2026  false\n                )");
                viewHolder = new ArticleAdapter.HorizontalArticleViewHolder(rootView);
        }

        return viewHolder;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible row is rebound from the
     * new list. Later edits made directly to the passed list do not show until another notify
     * call.
     */
    public final void setArticles(@NotNull ArrayList<Article> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.articles = value;
        this.notifyDataSetChanged();
    }

    /**
     * Holder for the horizontal row layout. Its bind differs from ArticleViewHolder only in
     * passing the thumbnail through toSmallImageUrl before loading it.
     */
    public final class HorizontalArticleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Sets every view on each call, including hiding or clearing some, because a recycled
         * holder still shows whatever its previous article left there.
         */
        public final void bind(@NotNull final Article article) {
            Intrinsics.checkNotNullParameter(article, "article");
            View rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            TextView titleView = (TextView) rootView.findViewById(ViewIds.txtTitle);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.txtTitle");
            titleView.setText(article.getTitle());
            CharSequence shortDescription = article.getShortDescription();
            // Null and empty descriptions both hide the view, so the row collapses.
            if (shortDescription == null || shortDescription.length() == 0) {
                rootView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
                TextView shortDesView = (TextView) rootView.findViewById(ViewIds.txtShortDes);
                Intrinsics.checkNotNullExpressionValue(shortDesView, "itemView.txtShortDes");
                shortDesView.setVisibility(View.GONE);
            } else {
                rootView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
                TextView shortDesView = (TextView) rootView.findViewById(ViewIds.txtShortDes);
                Intrinsics.checkNotNullExpressionValue(shortDesView, "itemView.txtShortDes");
                String description = article.getShortDescription();
                // Recycled holders may have hidden this view before
                shortDesView.setVisibility(View.VISIBLE);
                // The description is read a second time here, and an empty string stands in if
                // that read returns null.
                shortDesView.setText(description != null ? description : "");
            }

            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            TextView dateView = (TextView) rootView.findViewById(ViewIds.txtDate);
            Intrinsics.checkNotNullExpressionValue(dateView, "itemView.txtDate");
            String createdAt = article.getCreatedAt();
            // A missing date passes null to setText, which clears any date a recycled row still
            // shows instead of keeping it.
            dateView.setText(createdAt != null ? MediaUtilsKt.toReadableDate(createdAt) : null);
            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            ImageView thumbnailView = (ImageView) rootView.findViewById(ViewIds.imgThumbnail);
            Intrinsics.checkNotNullExpressionValue(thumbnailView, "itemView.imgThumbnail");
            String thumbnail = article.getThumbnail();
            // An empty string is the fallback both when the article has no thumbnail and when
            // toSmallImageUrl returns null, so loadAdminImage always gets a non-null URL.
            String imageUrl = "";
            if (thumbnail != null) {
                String smallImageUrl = MediaUtilsKt.toSmallImageUrl(thumbnail);
                if (smallImageUrl != null) {
                    imageUrl = smallImageUrl;
                }
            }

            ViewExtensionsKt.loadAdminImage(thumbnailView, imageUrl);
            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            ((LinearLayout) rootView.findViewById(ViewIds.layoutItem)).setOnClickListener(new View.OnClickListener() {
                // The listener is replaced on every bind and captures the current article, so a
                // recycled row opens the article it now shows. The callback runs first, then the
                // detail screen starts. getAdapterPosition is read at tap time and can be
                // RecyclerView.NO_POSITION (-1) if the item is being removed.
                @Override
                public final void onClick(View it) {
                    Function2<Integer, Object, Unit> listener = ArticleAdapter.this.getOnItemClick();
                    if (listener != null) {
                        listener.invoke(HorizontalArticleViewHolder.this.getAdapterPosition(), article);
                    }

                    View holderView = HorizontalArticleViewHolder.this.itemView;
                    Intrinsics.checkNotNullExpressionValue(holderView, "itemView");
                    Context context = holderView.getContext();
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    // This extra key must match the one the detail screen uses to read the article
                    // back.
                    intent.putExtra("paramArticle", article);
                    holderView = HorizontalArticleViewHolder.this.itemView;
                    Intrinsics.checkNotNullExpressionValue(holderView, "itemView");
                    Context startContext = holderView.getContext();
                    // startActivity runs only when the row's context is non-null; otherwise only
                    // the callback has run.
                    if (startContext != null) {
                        startContext.startActivity(intent);
                    }

                }
            });
        }

        public HorizontalArticleViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * Holder for the vertical layout, used at position 0 when no header type is set. It passes the
     * thumbnail URL to loadAdminImage unchanged, or an empty string when the article has none.
     */
    public final class ArticleViewHolder extends RecyclerView.ViewHolder {
        public final void bind(@NotNull final Article article) {
            Intrinsics.checkNotNullParameter(article, "article");
            View rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            TextView titleView = (TextView) rootView.findViewById(ViewIds.txtTitle);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.txtTitle");
            titleView.setText(article.getTitle());
            CharSequence shortDescription = article.getShortDescription();
            if (shortDescription == null || shortDescription.length() == 0) {
                rootView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
                TextView shortDesView = (TextView) rootView.findViewById(ViewIds.txtShortDes);
                Intrinsics.checkNotNullExpressionValue(shortDesView, "itemView.txtShortDes");
                shortDesView.setVisibility(View.GONE);
            } else {
                rootView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
                TextView shortDesView = (TextView) rootView.findViewById(ViewIds.txtShortDes);
                Intrinsics.checkNotNullExpressionValue(shortDesView, "itemView.txtShortDes");
                String description = article.getShortDescription();
                // Recycled holders may have hidden this view before
                shortDesView.setVisibility(View.VISIBLE);
                shortDesView.setText(description != null ? description : "");
            }

            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            TextView dateView = (TextView) rootView.findViewById(ViewIds.txtDate);
            Intrinsics.checkNotNullExpressionValue(dateView, "itemView.txtDate");
            String createdAt = article.getCreatedAt();
            // Null is passed when there is no date, so text left over from a recycled row is
            // cleared.
            dateView.setText(createdAt != null ? MediaUtilsKt.toReadableDate(createdAt) : null);
            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            ImageView thumbnailView = (ImageView) rootView.findViewById(ViewIds.imgThumbnail);
            Intrinsics.checkNotNullExpressionValue(thumbnailView, "itemView.imgThumbnail");
            String thumbnail = article.getThumbnail();
            ViewExtensionsKt.loadAdminImage(thumbnailView, thumbnail != null ? thumbnail : "");
            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            ((LinearLayout) rootView.findViewById(ViewIds.layoutItem)).setOnClickListener(new View.OnClickListener() {
                // Reports this holder's current adapter position and the captured article to the
                // callback, if one is set. It then builds an intent for ArticleDetailActivity
                // carrying the article under "paramArticle" and starts it from the row's context.
                @Override
                public final void onClick(View it) {
                    Function2<Integer, Object, Unit> listener = ArticleAdapter.this.getOnItemClick();
                    if (listener != null) {
                        listener.invoke(ArticleViewHolder.this.getAdapterPosition(), article);
                    }

                    View holderView = ArticleViewHolder.this.itemView;
                    Intrinsics.checkNotNullExpressionValue(holderView, "itemView");
                    Context context = holderView.getContext();
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("paramArticle", article);
                    holderView = ArticleViewHolder.this.itemView;
                    Intrinsics.checkNotNullExpressionValue(holderView, "itemView");
                    Context startContext = holderView.getContext();
                    if (startContext != null) {
                        startContext.startActivity(intent);
                    }

                }
            });
        }

        public ArticleViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
