// Stand-in for the unserved GDT ad SDK (com.qq.e), which loads no ad: asks the app to confirm an
// app download started from an ad (never called, as no ad loads).
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
