package me.renlenia.learn.agri.ui.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract void updateUI(UiParams params);

    public abstract void loadData();

    /**
     * loadData runs after the superclass call returns, each time this method is called.
     */
    @Override
    public void u0() {
        super.u0();
        this.loadData();
    }
}
