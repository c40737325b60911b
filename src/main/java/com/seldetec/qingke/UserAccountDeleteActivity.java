/*
 * Deletes the signed-in account. A button tap reads the user number and token from MainActivity
 * and posts them to the member service on a background thread. On a success status it logs out on
 * the UI thread and restarts at MainActivity in a cleared task. Other statuses are only logged,
 * and any exception shows a network timeout toast.
 */
package com.seldetec.qingke;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.seldetec.qingke.imcore.interfaces.TUICallback;
import com.seldetec.qingke.utils.RpcUtil;
import com.seldetec.qingke.utils.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 注销账号：服务器删除当前登录的账号后，退出登录并回到登录页
 */
public class UserAccountDeleteActivity extends AppCompatActivity {

    /**
     * A single thread, so repeated taps queue their requests one after another instead of running
     * them in parallel.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_delete);

        Button deleteButton = findViewById(R.id.account_delete_btn);
        deleteButton.setOnClickListener(view -> deleteAccount());
    }

    private void deleteAccount() {
        MainActivity mainActivity = MyApplication.getMainActivity();
        Map<String, String> paramMap = new HashMap<>();
        // Both values are read on the UI thread before the request is queued.
        paramMap.put("userSn", mainActivity.getUserSnStore());
        paramMap.put("token", mainActivity.getLoginTokenStore());
        executor.execute(() -> {
            try {
                String url = MyApplication.instance().getConfigVal("member.domain") + "/rms/user/delete";
                JSONObject res = new JSONObject(RpcUtil.doPost(url, paramMap));
                // Only actionStatus 1 counts as deleted; a missing field throws, so it ends in the
                // catch block like a network error.
                if (res.getInt("actionStatus") == 1) {
                    // Both logout outcomes lead to the login page, since the account is already
                    // deleted on the server.
                    runOnUiThread(() -> mainActivity.logout(new TUICallback() {
                        @Override
                        public void onSuccess() {
                            gotoLoginPage();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            gotoLoginPage();
                        }
                    }));
                } else {
                    Log.e("ACCOUNT_DELETE", "注销账号失败，" + res);
                }
            } catch (Exception e) {
                ToastUtil.toastLongMessage(getString(R.string.network_connect_timeout));
            }
        });
    }

    // 回到登录页，并关闭之前的页面
    private void gotoLoginPage() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included, so back
        // cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
