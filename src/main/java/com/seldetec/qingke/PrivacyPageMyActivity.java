/*
 * Reuses PrivacyPageActivity with the layout, WebView and progress bar ids of the account settings
 * screen.
 */
package com.seldetec.qingke;

/**
 * 用户协议或隐私政策页面（账号设置页打开）
 */
public class PrivacyPageMyActivity extends PrivacyPageActivity {

    public PrivacyPageMyActivity() {
        super(R.layout.activity_privacy_page_my, R.id.privacy_page_my_view, R.id.privacy_my_progressbar);
    }
}
