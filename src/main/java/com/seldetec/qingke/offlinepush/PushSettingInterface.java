/*
 * Contract for a vendor push setup driven by OfflinePushManager. setPushCallback receives null
 * when the manager unregisters.
 */
package com.seldetec.qingke.offlinepush;

import android.content.Context;

public interface PushSettingInterface {

    void initPush(Context context);

    void setPushCallback(OfflinePushManager.PushCallback callback);

    void setAlia(String alia);

}
