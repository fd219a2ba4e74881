// Stand-in for the ByteDance video settings SDK (com.bytedance.ttvideosetting, not served by any registry): told when settings have been updated
// (notify id 0).
package com.bytedance.ttvideosetting;

public interface TTVideoSettingListener {

    void oNotify(int notifyId);
}
