/*
 * View callbacks for the article list: a non-empty page of articles, or an empty result.
 */
package me.renlenia.learn.agri.ui.article;

import java.util.ArrayList;

import app.model.article.Article;
import me.renlenia.learn.agri.ui.base.BaseView;

public interface ArticleListView extends BaseView {

    void showArticles(ArrayList<Article> items);

    void showEmpty();

}
