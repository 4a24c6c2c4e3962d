/*
 * View callbacks for the topic list: a non-empty list of knowledge categories, or an empty result.
 */
package me.renlenia.learn.agri.ui.topic.list;

import java.util.ArrayList;

import app.model.knowledge.KnowledgeCategory;
import me.renlenia.learn.agri.ui.base.BaseView;

public interface TopicListView extends BaseView {

    void showTopics(ArrayList<KnowledgeCategory> items);

    void showEmpty();

}
