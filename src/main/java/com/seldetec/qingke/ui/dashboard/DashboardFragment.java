/*
 * Shows a paged list of visitor records fetched over HTTP. onCreateView wires a RecyclerView to a
 * VisitorListAdapter and a PaginationScrollListener, then loads the first page; scrolling to the
 * bottom raises currentPage and loads the next one. loadData runs each request on a single
 * background thread, parses the JSON into LivesVisitorModel objects, overwrites currentPage and
 * totalPages from the response, and posts the list to a Handler. That Handler's callback updates
 * the adapter, the footer and the flags. currentPage, totalPages, isLoading and isLastPage are
 * shared by the worker thread, the handler callbacks and the scroll listener.
 */
package com.seldetec.qingke.ui.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldetec.qingke.MyApplication;
import com.seldetec.qingke.R;
import com.seldetec.qingke.constant.HandlerTypeEnum;
import com.seldetec.qingke.databinding.FragmentDashboardBinding;
import com.seldetec.qingke.offlinepush.list.LivesVisitorModel;
import com.seldetec.qingke.utils.ListUtil;
import com.seldetec.qingke.utils.RpcUtil;
import com.seldetec.qingke.utils.StringUtils;
import com.seldetec.qingke.utils.TCUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {
    private FragmentDashboardBinding binding;
    private static final String KEY_LAYOUT_MANAGER = "layoutManager";

    private static final int DATASET_COUNT = 10;
    /**
     * Number of columns used when the grid layout manager is chosen.
     */
    private static final int SPAN_COUNT = 2;

    private static final int PAGE_START = 1;
    private ProgressBar progressBar;
    private TextView emptyDataHint;

    /**
     * RecyclerView type enum
     */
    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }

    /**
     * A single thread runs the requests one at a time in submission order, so two page loads never
     * run at once.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    protected List<LivesVisitorModel> mDataset;

    protected RecyclerView mRecyclerView;
    protected VisitorListAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected LayoutManagerType mCurrentLayoutManagerType;

    /**
     * Set by the scroll listener before a next-page request and cleared when its result arrives,
     * so scrolling cannot queue the same page twice.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Only a starting guess; each successful response overwrites it with the server's totalPage.
     */
    private int totalPages = 10;
    /**
     * Raised by one before each next-page request, then replaced by the server's currentPage on
     * success, or lowered by one again on failure.
     */
    private int currentPage = PAGE_START;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DashboardViewModel dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        binding = FragmentDashboardBinding.inflate(inflater, container, false);

        View root = binding.getRoot();

        progressBar = root.findViewById(R.id.progressBar_main);
        emptyDataHint = root.findViewById(R.id.empty_data_hint);
        mRecyclerView = root.findViewById(R.id.recyclerView_data);
        // Linear by default; a saved type from onSaveInstanceState replaces it when the fragment
        // is recreated.
        mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        if (savedInstanceState != null) {
            mCurrentLayoutManagerType = (LayoutManagerType) savedInstanceState.getSerializable(KEY_LAYOUT_MANAGER);
        }
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);
        mAdapter = new VisitorListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The listener captures the layout manager set just above, so setRecyclerViewLayoutManager
        // must run before this line.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(mRecyclerView.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                // The flag is raised before the page number changes, so further scroll events stop
                // calling loadMoreItems while this request is pending.
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return totalPages;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        loadFirstPage();
        return root;
    }

    private void loadFirstPage() {
        // The Handler is created on the UI thread here, so its callback runs there even though
        // loadData posts from the worker thread.
        loadData(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // loadData always sends a List, on success and on failure, so this cast holds.
                List<LivesVisitorModel> list = (List<LivesVisitorModel>) msg.obj;
                progressBar.setVisibility(View.GONE);
                if (ListUtil.isNotEmpty(list)) {
                    mAdapter.addAll(list);
                    // With a server reply of currentPage 1 and totalPage 3, 1 <= 3 adds a footer
                    // so the user can scroll on; if the reply's page already exceeds the total,
                    // the list is marked finished instead.
                    if (currentPage <= totalPages) {
                        mAdapter.addLoadingFooter();
                    } else {
                        isLastPage = true;
                    }
                } else {
                    // Shown when the first page is empty or could not be loaded.
                    emptyDataHint.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }), HandlerTypeEnum.LOAD_FIRST_PAGE);
    }

    private void loadNextPage() {
        loadData(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                List<LivesVisitorModel> list = (List<LivesVisitorModel>) msg.obj;
                // The footer added after the previous page is removed first, so the new rows are
                // appended after the real data rather than after the placeholder.
                mAdapter.removeLoadingFooter();
                isLoading = false;

                if (ListUtil.isNotEmpty(list)) {
                    mAdapter.addAll(list);
                }

                // Example: after page 3 of 3 arrives, 3 <= 3 adds a footer again; scrolling then
                // raises currentPage to 4, loadData skips the request and sends an empty list, and
                // 4 > 3 here sets isLastPage.
                if (currentPage <= totalPages) {
                    mAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
                return true;
            }
        }), HandlerTypeEnum.LOAD_NEXT_PAGE);
    }

    /**
     * Set RecyclerView's LayoutManager
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        // Keeps the first fully visible row so that swapping the layout manager does not jump back
        // to the top.
        int scrollPosition = 0;

        // If a layout manager has already been set, get current scroll position.
        if (mRecyclerView.getLayoutManager() != null) {
            // GridLayoutManager extends LinearLayoutManager, so this cast fits either manager this
            // method installs.
            scrollPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;
            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(getActivity());
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;
            default:
                mLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
        }

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.scrollToPosition(scrollPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored so that onCreateView can restore the same layout type after recreation.
        savedInstanceState.putSerializable(KEY_LAYOUT_MANAGER, mCurrentLayoutManagerType);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void loadData(Handler handler, HandlerTypeEnum handlerTypeEnum) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<LivesVisitorModel> visitorModels = new ArrayList<>();
                    // Once currentPage has passed totalPages, no request is made and an empty list
                    // is sent, which the next-page callback reads as the end of the list.
                    if (currentPage <= totalPages) {
                        String parentUserSn = MyApplication.getMainActivity().getParentUserSnStore();
                        // The base address comes from the app config key "tongji.domain"; the user
                        // and the page number travel as query parameters.
                        String respStr = RpcUtil.doGet(MyApplication
                                .instance()
                                .getConfigVal("tongji.domain") + "/rms/livesVisitor/list?userSn=" + parentUserSn + "&currentPage=" + currentPage);
                        if (StringUtils.isNotEmpty(respStr)) {
                            JSONObject respJson = new JSONObject(respStr);
                            // The server's paging values replace the local counters, and the
                            // handler callbacks then read them to decide on the footer and
                            // isLastPage.
                            currentPage = TCUtil.jsonIV("currentPage", respJson);
                            totalPages = TCUtil.jsonIV("totalPage", respJson);
                            // A reply without a "list" array yields an empty page rather than an
                            // error.
                            if (respJson.has("list")) {
                                JSONArray jsonArray = respJson.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    LivesVisitorModel livesVisitorModel = new LivesVisitorModel();
                                    livesVisitorModel.setVisitTime(TCUtil.jsonSV("visitTime", jsonObject));
                                    livesVisitorModel.setDeviceType(TCUtil.jsonIV("deviceType", jsonObject));
                                    livesVisitorModel.setIpLocation(TCUtil.jsonSV("ipLocation", jsonObject));
                                    livesVisitorModel.setWorkOpenType(TCUtil.jsonSV("workOpenType", jsonObject));
                                    livesVisitorModel.setConnectType(TCUtil.jsonSV("connectType", jsonObject));
                                    visitorModels.add(livesVisitorModel);
                                }
                            }
                        }
                    }
                    Message msg = Message.obtain();
                    // The what code marks which load this is; the callbacks above read only obj.
                    msg.what = handlerTypeEnum.getCode();
                    msg.obj = visitorModels;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The handler still gets an empty list, so the spinner hides and loading ends;
                    // the page that failed is asked for again by the next load.
                    currentPage -= 1;
                    handler.sendMessage(Message.obtain(handler, handlerTypeEnum.getCode(), new ArrayList<LivesVisitorModel>()));
                }
            }
        });
    }
}
