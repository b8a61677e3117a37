/*
 * Contract for a toolbar that shows a title and reports back clicks.
 */
package com.oblavia.framework.view;

public interface IToolbar {

    void setToolbarTitle(String title);

    void setBack(OnBackClickListener listener);

    interface OnBackClickListener {
        void onBackClick();
    }
}
