/*
 * View callback for the detail screen, receiving a list of articles to display.
 */
package me.renlenia.learn.agri.ui.article.detail;

import java.util.ArrayList;

import app.model.article.Article;
import me.renlenia.learn.agri.ui.base.BaseView;

public interface ArticleDetailView extends BaseView {

    void showArticles(ArrayList<Article> items);
}
