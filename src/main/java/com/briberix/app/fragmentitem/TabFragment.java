/*
 * Abstract tab page contract: subclasses refresh, bind and rebind, and reSetBindedState clears the
 * inherited bound flag.
 */
package com.briberix.app.fragmentitem;

public abstract class TabFragment extends BaseFragment {
    public abstract void refreshView();

    public abstract void bindView();

    public abstract void reBindView();

    public void reSetBindedState(){
        isViewBinded = false;
    }
}
