// Stand-in for the unserved GDT ad SDK (com.qq.e), which loads no ad: the answer to a download
// confirmation.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
