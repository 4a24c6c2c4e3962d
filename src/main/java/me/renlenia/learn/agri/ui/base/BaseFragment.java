package me.renlenia.learn.agri.ui.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract void updateUI(UiParams params);

    /**
     * A hook for subclasses; does nothing unless overridden.
     */
    public void loadData() {
    }

    /**
     * loadData runs after the superclass call returns, each time this method is called.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.loadData();
    }
}
