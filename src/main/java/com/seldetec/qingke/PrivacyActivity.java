/*
 * Gates the app behind the user agreement and privacy policy. If PrivacyUtils.isAgree reports
 * earlier consent, it goes straight to PrivacyUtils.gotoLoginPage. Otherwise it builds two
 * non-cancelable dialogs in order: the first is shown, and the second is built, shown and then
 * hidden at once. Disagree on the first dialog hides it and reveals the second. Agree on either
 * dialog calls PrivacyUtils.clickAgreeBtn with MainActivity, and disagree on the second ends the
 * process. Both dialog fields are shared with onDestroy, which dismisses whichever exist.
 */
package com.seldetec.qingke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.seldetec.qingke.utils.PrivacyUtils;

import java.util.Objects;

/**
 * The two dialogs reference each other only through these fields, so the first dialog's disagree
 * listener relies on initSecondWin having run before any click can arrive.
 */
public class PrivacyActivity extends AppCompatActivity {

    // 首次隐私协议提示窗
    private Dialog firstPrivacyWin;

    // 二次隐私协议提示窗
    private Dialog secondPrivacyWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_privacy);

        setTheme(R.style.Theme_QingKe);

        // 隐藏系统默认的 ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // 判断是否已经同意用户协议和隐私政策
        if (PrivacyUtils.isAgree(this)) {
            // On this branch neither dialog is created, so both fields stay null; that is why
            // onDestroy checks them for null.
            PrivacyUtils.gotoLoginPage(this);
        } else {
            // Order matters: initSecondWin shows and then hides its dialog, so the first dialog
            // ends up the only one visible.
            initFirstWin();
            initSecondWin();
        }
    }

    @Override
    protected void onDestroy() {
        // 关闭提示窗，避免窗口随已结束的页面泄露
        if (firstPrivacyWin != null) {
            firstPrivacyWin.dismiss();
        }
        if (secondPrivacyWin != null) {
            secondPrivacyWin.dismiss();
        }
        super.onDestroy();
    }

    // 构建首次弹出的隐私协议提示窗
    private void initFirstWin() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Dialog width is four fifths of the screen width using integer arithmetic; for example,
        // 1080 px gives 864 px. The buttons later take two thirds of this, which is 576 px.
        int width = metrics.widthPixels * 4 / 5;

        // 加载自定义布局
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.privacy_first_win, null);
        // 提示窗标题
        TextView titleTv = dialogView.findViewById(R.id.privacy_win_title);
        titleTv.setText(getString(R.string.privacy_win_start_first_title));

        // 提示窗内容
        TextView contentTv = dialogView.findViewById(R.id.privacy_win_content);
        // 设置内容可以点击
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置点击状态下背景颜色
        contentTv.setHighlightColor(Color.TRANSPARENT);

        // 提示窗内容文字
        String content = getString(R.string.privacy_win_start_first_content);
        // 字符串构造器
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Spans are attached by index into this builder, so its text must be exactly the content
        // string searched below.
        builder.append(content);
        // 设置用户协议点击事件
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开用户协议页面
                PrivacyUtils.openUserAgreementPage(PrivacyActivity.this, PrivacyPageActivity.class);
            }

            // 去除下划线，并且添加颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The base implementation applies the link colour and underline, and the next two
                // lines then override both.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.login_submit_bg));
            }
        };

        // 设置隐私政策点击事件
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开隐私政策页面
                PrivacyUtils.openUserPrivacyPage(PrivacyActivity.this, PrivacyPageActivity.class);
            }

            // 去除下划线，并且添加颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.login_submit_bg));
            }
        };

        // Only the first occurrence of the agreement word gets a link. If the string resource does
        // not contain the word, indexOf returns -1 and no span is added. For example, a word of
        // length 4 found at index 10 makes the span cover 10 to 14.
        int index = content.indexOf(getString(R.string.privacy_win_start_agreement_word));
        if (index != -1) {
            builder.setSpan(userAgreementSpan, index,
                    index + getString(R.string.privacy_win_start_agreement_word).length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The policy link is placed the same way as the agreement link, searching the original
        // content string rather than the builder.
        index = content.indexOf(getString(R.string.privacy_win_start_policy_word));
        if (index != -1) {
            builder.setSpan(privacyPolicySpan, index,
                    index + getString(R.string.privacy_win_start_policy_word).length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        contentTv.setText(builder);

        // 设置滚动区域高度
        ScrollView contentScrollView = dialogView.findViewById(R.id.privacy_scroll_view);
        ViewGroup.LayoutParams layoutParams = contentScrollView.getLayoutParams();
        // The content area is fixed at a third of the screen height (a 2400 px screen gives 800
        // px), and longer text scrolls inside the ScrollView.
        layoutParams.height = metrics.heightPixels / 3;
        contentScrollView.setLayoutParams(layoutParams);

        // 设置同意按钮
        Button agreeButton = dialogView.findViewById(R.id.agree_button);
        // 设置同意按钮的监听
        agreeButton.setOnClickListener(v -> PrivacyUtils.clickAgreeBtn(this, MainActivity.class));
        ViewGroup.LayoutParams agreeLayoutParams = agreeButton.getLayoutParams();
        agreeLayoutParams.width = width * 2 / 3;
        agreeButton.setLayoutParams(agreeLayoutParams);

        // 设置不同意按钮
        Button forbidButton = dialogView.findViewById(R.id.disagree_button);
        // 设置按钮布局
        ViewGroup.LayoutParams layoutParams2 = forbidButton.getLayoutParams();
        layoutParams2.width = width * 2 / 3;
        forbidButton.setLayoutParams(layoutParams2);
        // 设置不同意按钮的监听
        forbidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭一次提示窗
                firstPrivacyWin.hide();
                // 打开二次提示窗
                secondPrivacyWin.show();
            }
        });

        // 创建隐私提示窗
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setView(dialogView);
        // builder2.show creates and displays the dialog at once. The window adjustments that
        // follow are applied to the dialog that is already showing.
        firstPrivacyWin = builder2.show();
        Window w = firstPrivacyWin.getWindow();
        WindowManager.LayoutParams lp = Objects.requireNonNull(w).getAttributes();
        lp.width = width;
        w.setAttributes(lp);
        // Clearing FLAG_DIM_BEHIND leaves the activity behind undimmed, and the transparent
        // background lets the inflated layout draw the dialog's visible shape.
        w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        w.setGravity(Gravity.CENTER);
        w.setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside touches are ignored, so the user can leave the dialog only
        // through its buttons.
        firstPrivacyWin.setCancelable(false);
    }

    // 构建二次弹出的隐私协议提示窗
    private void initSecondWin() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Same width rule as the first dialog, so both dialogs line up when one replaces the
        // other.
        int width = metrics.widthPixels * 4 / 5;

        // 加载自定义布局
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.privacy_second_win, null);
        // 弹出框标题
        TextView titleTv = dialogView.findViewById(R.id.privacy_win_title);
        titleTv.setText(getString(R.string.privacy_win_start_second_title));

        // 提示窗内容
        TextView contentTv = dialogView.findViewById(R.id.privacy_win_content);
        // 设置内容可以点击
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置点击状态下背景颜色
        contentTv.setHighlightColor(Color.TRANSPARENT);

        // 提示窗内容文字
        String content = getString(R.string.privacy_win_start_second_content);
        // 字符串构造器
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);
        // 设置用户协议点击事件
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开用户协议页面
                PrivacyUtils.openUserAgreementPage(PrivacyActivity.this, PrivacyPageActivity.class);
            }

            // 去除下划线，并且添加颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.login_submit_bg));
            }
        };

        // 设置隐私政策点击事件
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开隐私政策页面
                PrivacyUtils.openUserPrivacyPage(PrivacyActivity.this, PrivacyPageActivity.class);
            }

            // 去除下划线，并且添加颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.login_submit_bg));
            }
        };

        int index = content.indexOf(getString(R.string.privacy_win_start_agreement_word));
        if (index != -1) {
            builder.setSpan(userAgreementSpan, index,
                    index + getString(R.string.privacy_win_start_agreement_word).length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        index = content.indexOf(getString(R.string.privacy_win_start_policy_word));
        if (index != -1) {
            builder.setSpan(privacyPolicySpan, index,
                    index + getString(R.string.privacy_win_start_policy_word).length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        contentTv.setText(builder);

        // 设置滚动区域高度
        ScrollView contentScrollView = dialogView.findViewById(R.id.privacy_scroll_view);
        ViewGroup.LayoutParams layoutParams = contentScrollView.getLayoutParams();
        layoutParams.height = metrics.heightPixels / 3;
        contentScrollView.setLayoutParams(layoutParams);

        // 设置同意按钮
        Button agreeButton = dialogView.findViewById(R.id.agree_use_button);
        // 设置按钮布局
        ViewGroup.LayoutParams layoutParams1 = agreeButton.getLayoutParams();
        layoutParams1.width = width * 2 / 3;
        agreeButton.setLayoutParams(layoutParams1);
        // 设置同意按钮的监听
        agreeButton.setOnClickListener(v -> PrivacyUtils.clickAgreeBtn(this, MainActivity.class));

        // 设置不同意按钮
        Button disagreeButton = dialogView.findViewById(R.id.disagree_exit_button);
        // 设置按钮布局
        ViewGroup.LayoutParams layoutParams2 = disagreeButton.getLayoutParams();
        layoutParams2.width = width * 2 / 3;
        disagreeButton.setLayoutParams(layoutParams2);
        // 设置不同意按钮的监听
        disagreeButton.setOnClickListener(v -> clickDisagreeAndExitBtn());

        // 创建隐私提示窗
        AlertDialog.Builder promptWin = new AlertDialog.Builder(this);
        promptWin.setView(dialogView);
        // The second dialog is shown first so that its window exists and can be sized. It is then
        // hidden below until the first dialog's disagree button reveals it.
        secondPrivacyWin = promptWin.show();
        Window w = secondPrivacyWin.getWindow();
        WindowManager.LayoutParams lp = Objects.requireNonNull(w).getAttributes();
        lp.width = width;
        w.setAttributes(lp);
        w.setBackgroundDrawableResource(android.R.color.transparent);
        w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        w.setGravity(Gravity.CENTER);
        secondPrivacyWin.setCancelable(false);
        secondPrivacyWin.hide();
    }

    // 点击不同意并退出按钮
    private void clickDisagreeAndExitBtn() {
        // finish alone would only close this activity. System.exit(0) then terminates the whole
        // process, so nothing else keeps running without consent.
        finish();
        System.exit(0);
    }
}
