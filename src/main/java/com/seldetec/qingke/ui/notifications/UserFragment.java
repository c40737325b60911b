/*
 * Shows the signed-in user's profile and a language selector. Two requests run on one background
 * thread in submission order, user info and then the language list, and each always posts a
 * Message to a Handler that fills the views on the main thread. Picking a different language
 * stores it through the main activity at once and then posts it to the server on the same thread.
 * The setup icon opens UserAccountSetupActivity.
 */
package com.seldetec.qingke.ui.notifications;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.seldetec.qingke.MainActivity;
import com.seldetec.qingke.MyApplication;
import com.seldetec.qingke.R;
import com.seldetec.qingke.UserAccountSetupActivity;
import com.seldetec.qingke.constant.HandlerTypeEnum;
import com.seldetec.qingke.databinding.FragmentUserBinding;
import com.seldetec.qingke.utils.ImageUtil;
import com.seldetec.qingke.utils.LocaleUtils;
import com.seldetec.qingke.utils.RpcUtil;
import com.seldetec.qingke.utils.StringUtils;
import com.seldetec.qingke.utils.TCUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFragment extends Fragment {

    /**
     * Cleared in onDestroyView; replies may still arrive afterwards through the handlers, which
     * hold the root view directly.
     */
    private FragmentUserBinding binding;

    private Spinner langSpinner;

    private ProgressBar progressBar;

    private List<LangModel> langList;

    /**
     * Set when the language adapter is set: the spinner then selects an item by itself, which is
     * not the user's choice.
     */
    private boolean ignoreAdapterSelection;

    /**
     * A single thread, so the network calls run one at a time in the order they were submitted.
     */
    Executor executor = Executors.newSingleThreadExecutor();


    @SuppressLint("HandlerLeak")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        UserViewModel userViewModel =
                new ViewModelProvider(this).get(UserViewModel.class);

        binding = FragmentUserBinding.inflate(inflater, container, false);

        View view = binding.getRoot();

        progressBar = view.findViewById(R.id.progressBar_user);

        // Created on the main thread, so this callback runs there. The progress bar is hidden even
        // when the fetch failed and the message carries null.
        Handler handler = new Handler(msg -> {

            progressBar.setVisibility(View.GONE);

            Object bodyObj = msg.obj;
            if (bodyObj != null) {
                // A non-null obj is the UserModel built in getUserInfo.
                UserModel userModel = (UserModel) bodyObj;
                ImageView userHeadImgView = view.findViewById(R.id.userHeadImg);
                TextView userNameView = view.findViewById(R.id.userName);
                TextView userLevelNameView = view.findViewById(R.id.userLevelName);
                TextView userServiceDateRangeView = view.findViewById(R.id.userServiceDateRange);
                TextView userAccountTypeNameView = view.findViewById(R.id.userAccountTypeName);
                userHeadImgView.setImageBitmap(userModel.getHeadImg());
                userNameView.setText(userModel.getUserName());
                userLevelNameView.setText(userModel.getUserServiceName());


                MainActivity mainActivity = MyApplication.getMainActivity();
                // getString needs an attached fragment, so both texts are set only while a context
                // exists. The account is labelled main when the parent serial equals the user's
                // own serial: "A1" and "A1" give main, "A1" and "B2" give sub.
                if (this.getContext() != null) {
                    String userAccountType = getString(mainActivity.getParentUserSnStore().equals(mainActivity.getUserSnStore()) ? R.string.user_account_level_main : R.string.user_account_level_sub);
                    userAccountTypeNameView.setText(userAccountType);
                    userServiceDateRangeView.setText(userModel.getUserServiceDate());
                }
            }

            return true;
        });

        // Started before the spinner is set up; the result arrives later through the handler.
        getUserInfo(handler);


        langSpinner = view.findViewById(R.id.lang_spinner);
        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This fires for the spinner's own first selection, skipped here, as well as for
                // user taps. The equality check keeps the stored default from being saved again.
                if (ignoreAdapterSelection) {
                    ignoreAdapterSelection = false;
                    return;
                }
                Object itemObj = adapterView.getSelectedItem();
                if (itemObj instanceof LangModel) {
                    LangModel lang = (LangModel) itemObj;

                    String defaultLangCodeStore = MyApplication.getMainActivity().getDefaultLangStore();
                    String selectedLangCode = lang.getCode();
                    if (!selectedLangCode.equals(defaultLangCodeStore)) {
                        // The new code is stored locally first, so HomeFragment uses it the next
                        // time it builds the page URL without a langCode extra, whether or not the
                        // server call succeeds.
                        MyApplication.getMainActivity().setDefaultLangStore(selectedLangCode);

                        // The network post runs off the main thread, after any earlier request
                        // still queued on the executor.
                        executor.execute(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Map<String, String> paramMap = new HashMap<>();
                                    paramMap.put("userSn", MyApplication.getMainActivity().getUserSnStore());
                                    paramMap.put("langCode", selectedLangCode);

                                    String url = MyApplication.instance().getConfigVal("member.domain") + "/rms/userSetting/appLang/set";

                                    RpcUtil.doPost(url, paramMap);

                                } catch (Exception e) {
                                    // A failed post is only logged; the locally stored language is
                                    // kept.
                                    Log.e("LANG_SELECT", "语言选择有误，" + e.getMessage());
                                }
                            }
                        });
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // listLang always sends a list, empty on failure, so the adapter is built even when no
        // languages came back.
        Handler listLangHandler = new Handler(msg -> {
            Object bodyObj = msg.obj;
            if (bodyObj != null) {
                langList = (List<LangModel>) bodyObj;
                Context context = getContext();
                if (context != null) {
                    ArrayAdapter<LangModel> adapter = new ArrayAdapter<>(context, R.layout.lang_dropdown_item, langList);
                    langSpinner.setAdapter(adapter);
                    // Set after setAdapter so that the next selection event the spinner raises is
                    // ignored rather than saved.
                    ignoreAdapterSelection = true;

                    // 默认选中语言
                    String defaultLangCodeStore = MyApplication.getMainActivity().getDefaultLangStore();
                    if (StringUtils.isNotEmpty(defaultLangCodeStore)) {
                        // Finds the stored default in the list; with the default "en" and the list
                        // [zh, en], index 1 is selected. If it is not found, the spinner keeps its
                        // first item.
                        for (int i = 0; i < langList.size(); i++) {
                            LangModel langModel = langList.get(i);
                            if (langModel.getCode().equals(defaultLangCodeStore)) {
                                // true相当于点了一次
                                langSpinner.setSelection(i, true);
                                break;
                            }
                        }
                    }
                }

            }
            return true;
        });
        listLang(listLangHandler);


        /// ------ 用户账号管理 ------
        ImageView setupBtn = view.findViewById(R.id.user_account_setup);
        setupBtn.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), UserAccountSetupActivity.class);

            startActivity(intent);
        });

        return view;
    }

    /**
     * Fetches the user's short info and builds a UserModel from it, downloading the head image on
     * this same background thread. The finally block always sends a message: null for an empty
     * response or an error before the model exists, or a partly filled model if parsing fails
     * later.
     */
    private void getUserInfo(Handler handler) {
        executor.execute(() -> {
            Message msg = null;

            String userSn = MyApplication.getMainActivity().getUserSnStore();

            UserModel userModel = null;

            try {

                String memberDomain = MyApplication.instance().getConfigVal("member.domain");

                StringBuilder urlSb = new StringBuilder();
                urlSb.append(memberDomain)
                        .append("/rms/user/shortInfo")
                        .append("?userSn=").append(userSn)
                        .append("&").append("syslang=").append(LocaleUtils.getPanoSysLang());

                // An empty reply leaves userModel null, so the handler only hides the progress
                // bar.
                String resJsonStr = RpcUtil.doGet(urlSb.toString());
                if (StringUtils.isNotEmpty(resJsonStr)) {
                    JSONObject resJson = new JSONObject(resJsonStr);
                    userModel = new UserModel();
                    userModel.setUserName(TCUtil.jsonSV("userName", resJson));

                    String headImgPath = TCUtil.jsonSV("headImg", resJson);
                    if (StringUtils.isNotEmpty(headImgPath)) {
                        // The download blocks this executor thread, so the language list request
                        // waits until it finishes.
                        Bitmap bitmap = ImageUtil.getHttpBitmap(headImgPath);
                        userModel.setHeadImg(bitmap);
                    }


                    userModel.setMobileLoginName(TCUtil.jsonSV("mobileLoginName", resJson));
                    userModel.setUserServiceName(TCUtil.jsonSV("userServiceName", resJson));
                    userModel.setUserServiceDate(TCUtil.jsonSV("userServiceDate", resJson));


                }

            } catch (Exception e) {

                Log.e("GET_USER_INFO", "获取用户信息有误，" + e.getMessage());
            } finally {
                msg = Message.obtain();
                msg.what = HandlerTypeEnum.GET_USER_INFO.getCode();
                msg.obj = userModel;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Maps each element of the returned array to a LangModel with its version, code and a display
     * name looked up in the app resources for that code. Whatever list results, empty or partly
     * filled, is sent in the finally block.
     */
    private void listLang(Handler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {

                String userSn = MyApplication.getMainActivity().getUserSnStore();

                Message msg = null;

                List<LangModel> langModelList = new ArrayList<>();

                try {

                    String memberDomain = MyApplication.instance().getConfigVal("member.domain");

                    StringBuilder urlSb = new StringBuilder();
                    urlSb.append(memberDomain)
                            .append("/rms/pano/lang/list")
                            .append("?userSn=").append(userSn);

                    String resJsonStr = RpcUtil.doGet(urlSb.toString());
                    if (StringUtils.isNotEmpty(resJsonStr)) {
                        JSONArray arr = new JSONArray(resJsonStr);
                        if (arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject lang = arr.getJSONObject(i);

                                LangModel langModel = new LangModel();
                                langModel.setVersion(TCUtil.jsonIV("version", lang));
                                String langCode = TCUtil.jsonSV("code", lang);
                                langModel.setCode(langCode);
                                // getResources needs an attached fragment; if it is detached the
                                // exception lands in the catch below, and only the languages added
                                // so far are sent.
                                String langName = LocaleUtils.getStringResValue(langCode, getResources());
                                langModel.setName(langName);

                                langModelList.add(langModel);
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.e("LANG_LIST", "获取语种列表有误，" + e.getMessage());
                } finally {
                    msg = Message.obtain();
                    msg.what = HandlerTypeEnum.GET_LANG_LIST.getCode();
                    msg.obj = langModelList;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;

    }
}
