/*
 * Callbacks the knowledge list screen receives: loaded articles, filtered articles, or a signal
 * that there is nothing to show.
 */
package me.renlenia.learn.agri.ui.knowledge.list;

import java.util.ArrayList;

import app.model.knowledge.Knowledge;
import me.renlenia.learn.agri.ui.base.BaseView;

public interface KnowledgeListView extends BaseView {
  void showArticles(ArrayList<Knowledge> articles);

  void showFilteredArticles(ArrayList<Knowledge> filteredArticles);

  void showEmpty();
}
