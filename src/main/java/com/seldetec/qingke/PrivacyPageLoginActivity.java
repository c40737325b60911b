/*
 * Reuses PrivacyPageActivity with the layout, WebView and progress bar ids of the login screen.
 */
package com.seldetec.qingke;

/**
 * 用户协议或隐私政策页面（登录页打开）
 */
public class PrivacyPageLoginActivity extends PrivacyPageActivity {

    public PrivacyPageLoginActivity() {
        super(R.layout.activity_privacy_page_login, R.id.privacy_page_login_view, R.id.privacy_login_progressbar);
    }
}
