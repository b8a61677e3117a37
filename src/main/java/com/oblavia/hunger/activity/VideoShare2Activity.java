package com.oblavia.hunger.activity;

/**
 * Share screen for a local video. Share2Support finds it through AppManager: a true "isChecked"
 * extra hides the MeiPai entry, and cancelling the popup closes the screen through dialogDismiss.
 */
public class VideoShare2Activity extends ShareActivity {

    public boolean getIsChecked() {
        return getIntent().getBooleanExtra("isChecked", false);
    }

    public void dialogDismiss() {
        finish();
    }
}
