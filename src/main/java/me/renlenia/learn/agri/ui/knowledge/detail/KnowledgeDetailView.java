/*
 * Callbacks for the knowledge detail screen: a list of related articles, or an error whose message
 * may be null.
 */
package me.renlenia.learn.agri.ui.knowledge.detail;

import java.util.ArrayList;

import app.model.knowledge.Knowledge;
import me.renlenia.learn.agri.ui.base.BaseView;

public interface KnowledgeDetailView extends BaseView {
  void showRelatedArticles(ArrayList<Knowledge> relatedArticles);

  void showRelatedError(String message);
}
