/*
 * Acts on a finished share by its code: shareCode6 shows a copy-link toast, codes 7 to 9 do
 * nothing, and any other code is passed with whereFrom to handleDefaultShare.
 */
package com.ixratia.app.module.common.share;

import com.ixratia.app.R;
import com.ixratia.app.utils.ToastUtils;

public class ShareFinishHandler {
    public void onShareFinish(@ShareTypeDef int shareCode, int whereFrom) {
        switch (shareCode) {
            case ShareConstants.shareCode6:
                ToastUtils.showMessage(R.string.uo_share_copy_link);
                break;
            case 7:
            case 8:
            case 9:
                break;
            default:
                handleDefaultShare(whereFrom);
                break;
        }
    }

    private void handleDefaultShare(int whereFrom) {
    }

}
