/*
 * Builds the terms screen in onCreate. It sets the layout, hands the toolbar to BaseActivity's
 * setupToolbar, and fills the list from the terms string array through a plain ArrayAdapter.
 */
package me.renlenia.learn.agri.ui.term;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.common.ViewIds;

import me.renlenia.learn.agri.R;
import me.renlenia.learn.agri.ui.base.BaseActivity;
import me.renlenia.learn.agri.ui.base.UiParams;

/**
 * The app's terms, one paragraph a row, under a toolbar whose Back closes the screen.
 */
public final class TermsAndConditionsActivity extends BaseActivity {

    /**
     * Left empty, because nothing on this screen changes with UiParams.
     */
    @Override
    public void updateUI(UiParams params) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        setupToolbar((Toolbar) findViewById(ViewIds.toolbar));
        ListView terms = findViewById(ViewIds.lstTerms);
        // This ArrayAdapter constructor puts each string into the root view of viewholder_term, so
        // that layout's root must be a TextView.
        terms.setAdapter(new ArrayAdapter<>(this, R.layout.viewholder_term, getResources().getStringArray(R.array.terms)));
    }
}
