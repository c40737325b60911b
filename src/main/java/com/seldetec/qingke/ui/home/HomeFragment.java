/*
 * Hosts a WebView that loads a page whose address is built from the configured "pano.domain", the
 * parent user serial, a language code, the login token and the system language. Navigation and web
 * permission requests are kept to that same scheme, host and port; other links go to outside apps.
 * File chooser requests from the page are handed to the activity returned by
 * MyApplication.getsHomeActivity(), and openImageChooserActivity builds the picker that activity
 * launches. The WebView is built in onCreateView, rebuilt in onResume whenever it is null, and
 * torn down in onDestroyView together with the room exit.
 */
package com.seldetec.qingke.ui.home;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.seldetec.qingke.MainActivity;
import com.seldetec.qingke.MyApplication;
import com.seldetec.qingke.R;
import com.seldetec.qingke.databinding.FragmentHomeBinding;
import com.seldetec.qingke.utils.LocaleUtils;
import com.seldetec.qingke.utils.StringUtils;
import com.seldetec.qingke.utils.TCUtil;

import java.io.File;

public class HomeFragment extends Fragment {

    /**
     * Built in code rather than inflated, and placed inside webview_layout; set back to null on
     * destroy so onResume knows to build a new one.
     */
    private WebView myWebView;

    private FragmentHomeBinding binding;

    /**
     * Visible while the page loads, hidden once progress reaches 100, and shown again when the
     * WebView is destroyed so the next load starts with it visible.
     */
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        HomeViewModel homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Must be assigned before createWebView, because the chrome client created there reads
        // this field on each progress event.
        progressBar = root.findViewById(R.id.progressBar_pano);

        createWebView();

        return root;
    }

    /**
     * 创建WebView并加载全景页面
     */
    private void createWebView() {

        // Remote debugging only in a debuggable build.
        WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        ConstraintLayout container = binding.getRoot().findViewById(R.id.webview_layout);

        myWebView = new WebView(getContext());

        // Match parent in both directions so the page fills the container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        myWebView.setLayoutParams(layoutParams);
        container.addView(myWebView);

        // Page scripts reach the WebAppJsInterface methods through the global object
        // AndroidWebView; it is registered before loadUrl so the first loaded page already sees
        // it.
        myWebView.addJavascriptInterface(new WebAppJsInterface(getContext()), "AndroidWebView");

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                if (isPanoOrigin(url)) {
                    view.loadUrl(url.toString());
                } else {
                    try {
                        // With no app able to open the link, the exception is only logged and the
                        // page stays where it is.
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, url));
                    } catch (ActivityNotFoundException e) {
                        Log.e("WEB_VIEW:", "No app to open " + url);
                    }
                }
                return true;
            }
        });

        myWebView.setWebChromeClient(new WebChromeClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                MyApplication.getsHomeActivity().setUploadMessage(filePathCallback);
                MyApplication.getsHomeActivity().setUploadAcceptType(fileChooserParams.getAcceptTypes());

                // The flag is cleared again in onResume once the user is back on this screen.
                MyApplication.getsHomeActivity().setIsClickUploadBtn(true);
                boolean isGranted = MyApplication.getsHomeActivity().checkPermissionSettingForUpload();
                if (isGranted) {
                    MyApplication.getsHomeActivity().openImageChooserActivity();
                }
                return true;
            }


            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Every requested resource is granted at once, but only to the configured origin;
                // any other origin is denied outright.
                if (isPanoOrigin(request.getOrigin())) {
                    request.grant(request.getResources());     // 同意权限申请
                } else {
                    request.deny();
                }
            }

            /**
             * 监听加载进度
             */
            @Override
            public void onProgressChanged(WebView view, int progress) {

                Log.i("WEB_VIEW:", TCUtil.sv(progress));
                // The progress value runs from 0 to 100, so only the final value hides the bar.
                // The null check covers events that arrive after onDestroyView has cleared the
                // field.
                if (progress == 100 && progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, progress);
            }
        });

        WebSettings webSettings = myWebView.getSettings();
        // JavaScript must be on for both the page and the AndroidWebView bridge; the page also
        // gets DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);    // 设置DOM Storage可用
        webSettings.setSupportZoom(true);   // 支持缩放


        StringBuilder urlBuilder = new StringBuilder();
        String domain = MyApplication.instance().getConfigVal("pano.domain");
        urlBuilder.append(domain);

        MainActivity mainActivity = MyApplication.getMainActivity();
        String parentUserSn = mainActivity.getParentUserSnStore();
        urlBuilder.append("/").append(parentUserSn);

        String langCode;

        // A langCode extra on the launch intent wins over the stored default. It is removed after
        // use, so a WebView rebuilt later falls back to the stored or "zh" value.
        Intent startIntent = getActivity().getIntent();

        String startLangCode = startIntent.getStringExtra("langCode");
        if (StringUtils.isNotEmpty(startLangCode)) {
            langCode = startLangCode;
            // 只用一次
            startIntent.removeExtra("langCode");
        } else {
            langCode = MyApplication.getMainActivity().getDefaultLangStore();
            if (!StringUtils.isNotEmpty(langCode)) {
                langCode = "zh";
            }
        }

        // Each branch above leaves a language code, so this page suffix is normally appended.
        if (StringUtils.isNotEmpty(langCode)) {
            urlBuilder.append("/").append(langCode)
                    .append(".html?")
                    .append("token=").append(mainActivity.getLoginTokenStore())
                    .append("&").append("syslang=").append(LocaleUtils.getPanoSysLang());
        }


        myWebView.loadUrl(urlBuilder.toString());


    }

    /**
     * Returns null between onDestroyView and the rebuild in onResume.
     */
    public WebView getMyWebView() {
        return myWebView;
    }

    private boolean isPanoOrigin(Uri uri) {
        String domain = MyApplication.instance().getConfigVal("pano.domain");
        if (uri == null || domain == null) {
            return false;
        }
        Uri panoUri = Uri.parse(domain);
        return panoUri.getHost() != null && panoUri.getHost().equalsIgnoreCase(uri.getHost())
                && panoUri.getScheme() != null && panoUri.getScheme().equalsIgnoreCase(uri.getScheme())
                && panoUri.getPort() == uri.getPort();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs before binding is cleared; the teardown touches the view tree and progressBar.
        destoryWebView();

        binding = null;

        progressBar = null;

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The WebView is rebuilt only if an earlier onDestroyView destroyed it.
        if (myWebView == null) {
            createWebView();
        }

        // 返回主页面后，关闭点击”上传“按钮flag
        MyApplication.getsHomeActivity().setIsClickUploadBtn(false);
    }

    /**
     * 销毁webView
     */
    private void destoryWebView() {

        // The room is left before the page is torn down, on every call, even when no WebView
        // exists.
        MyApplication.getsHomeActivity().exitRtcRoom();

        if (myWebView != null) {
            // Blanking the page and clearing history stop the content before the view is detached;
            // destroy must come only after removal from the parent.
            myWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            myWebView.clearHistory();

            ((ViewGroup) myWebView.getParent()).removeView(myWebView);
            myWebView.destroy();
            myWebView = null;
        }

        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a chooser over ACTION_GET_CONTENT for any openable type, narrowed by EXTRA_MIME_TYPES
     * to the types the page accepts, with a camera capture offered first. It is launched through
     * the home activity's launcher, which receives the result.
     */
    public void openImageChooserActivity(String[] mimetypes) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");


        i.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 拍照图片保存到DCIM下的临时目录
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(path.getAbsolutePath() + File.separator + "browser-photos");
        file.mkdirs();
        // 照片所在的目录及完整文件名
        String cameraFilePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        Uri cameraImageUrl = Uri.fromFile(new File(cameraFilePath));
        MyApplication.getsHomeActivity().setCameraImageUrl(cameraImageUrl);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUrl);

        // 可编程文件交互的组件，根据操作清单发送意图广播，用来开启ApplicationSelectorReceiver广播接收器
        Intent intent = new Intent("android.intent.action.IMAGE_UPLOAD_WAY_SELECT");
        intent.setClassName(this.getContext(), "com.seldetec.qingke.broadcast.ApplicationSelectorReceiver");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getContext(), 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent chooserIntent;
        // createChooser with an IntentSender exists only from API 22, so older systems get a
        // chooser without the pick callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            //将意图发送器通过参数传递进来，便于回调获取智能选择器最终选择的组件信息
            chooserIntent = Intent.createChooser(i, getString(R.string.common_button_choose_image), pendingIntent.getIntentSender());
        } else {
            chooserIntent = Intent.createChooser(i, getString(R.string.common_button_choose_image));
        }
        // EXTRA_INITIAL_INTENTS puts the camera capture ahead of the content providers in the
        // chooser list.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

        MyApplication.getsHomeActivity().getFileChooseLaucher().launch(chooserIntent);
    }
}
