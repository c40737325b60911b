/*
 * Shows one web page in a WebView, with a progress bar and an up button that closes the screen.
 * The three resource ids come through the protected constructor, so subclasses reuse the same
 * logic with their own layouts. The public no-argument constructor supplies this class's defaults
 * and is the one the system uses to create the activity.
 */
package com.seldetec.qingke;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 用户协议或隐私政策页面（启动时的隐私提示窗打开），页面地址由 intent 的 url 传入
 */
public class PrivacyPageActivity extends AppCompatActivity {

    private final int layoutId;
    private final int webViewId;
    private final int progressBarId;

    public PrivacyPageActivity() {
        this(R.layout.activity_privacy_page, R.id.privacy_page_view, R.id.privacy_progressbar);
    }

    protected PrivacyPageActivity(int layoutId, int webViewId, int progressBarId) {
        this.layoutId = layoutId;
        this.webViewId = webViewId;
        this.progressBarId = progressBarId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ProgressBar progressBar = findViewById(progressBarId);
        WebView webView = findViewById(webViewId);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // The bar hides once loading reports 100 and is not shown again for later pages in
                // the same view.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }
        });
        // Loading starts after both clients are set, so the first progress callbacks reach the
        // bar.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above; it closes this page instead of
        // navigating up.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
