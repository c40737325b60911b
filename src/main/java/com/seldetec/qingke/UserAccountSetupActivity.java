/*
 * Account settings screen. Two rows open the user agreement and privacy pages through PrivacyUtils
 * with PrivacyPageMyActivity as the target, and one row opens UserAccountDeleteActivity. The app
 * version is read via MyApplication's main activity and shown with a "v" prefix. Logout shows the
 * progress bar and calls logout on that main activity. Both the success and error callbacks then
 * start MainActivity.
 */
package com.seldetec.qingke;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.seldetec.qingke.imcore.interfaces.TUICallback;
import com.seldetec.qingke.utils.PrivacyUtils;
import com.seldetec.qingke.utils.TUIBuild;

public class UserAccountSetupActivity extends AppCompatActivity {

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_user_account_setup);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        progressBar = findViewById(R.id.user_account_progressbar);

        // Captured so that the anonymous TUICallback below can use the activity; inside it, this
        // would refer to the callback.
        final UserAccountSetupActivity thisActivity = this;

        // 点击用户协议内容
        LinearLayout userAgreementLine = findViewById(R.id.user_agreement_line);
        userAgreementLine.setOnClickListener(view ->
                PrivacyUtils.openUserAgreementPage(thisActivity, PrivacyPageMyActivity.class));

        // 点击隐私政策内容
        LinearLayout privacyPolicyLine = findViewById(R.id.user_privacy_line);
        privacyPolicyLine.setOnClickListener(view -> {
            PrivacyUtils.openUserPrivacyPage(thisActivity, PrivacyPageMyActivity.class);
        });

        // 点击账号删除内容
        LinearLayout accountDeleteLine = findViewById(R.id.account_delete_line);
        accountDeleteLine.setOnClickListener(view -> {
            Intent intent = new Intent(thisActivity, UserAccountDeleteActivity.class);
            startActivity(intent);
        });

        // APP版本号显示
        TextView appVersionText = findViewById(R.id.app_version_text);
        // A version name such as 1.2.3 is shown as v1.2.3. The main activity held by
        // MyApplication, not this screen, is the context passed for the lookup.
        appVersionText.setText(String.format("v%s", TUIBuild.getApkVersionName(MyApplication.getMainActivity())));

        Button logoutButton = findViewById(R.id.logoutButton);
        logoutButton.setOnClickListener(view -> {
            try {
                // The bar becomes visible before logout is called. Only onError hides it again,
                // while onSuccess leaves this screen and starts MainActivity.
                progressBar.setVisibility(View.VISIBLE);
                MyApplication.getMainActivity().logout(new TUICallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(thisActivity, MainActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Intent intent = new Intent(thisActivity, MainActivity.class);
                        startActivity(intent);

                        progressBar.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown synchronously by the logout call are caught here;
                // failures reported later arrive through onError.
                Log.e("LOGOUT", "退出登录有误，" + e.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate, and it is handled by closing this
        // screen.
        if (itemId == android.R.id.home) {
            // 点击 TitleBar 返回按钮时直接调用 finish()
            finish(); // 关闭当前 Activity
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
