/*
 * Scroll listener that requests the next page when a linear list reaches its end. On each scroll
 * it adds the visible item count to the first visible position and compares the sum with the item
 * total. loadMoreItems is called only when the subclass reports that it is neither loading nor on
 * the last page. Layout managers that are not LinearLayoutManager never trigger a load.
 */
package com.seldetec.qingke.ui.dashboard;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Captured once at construction, so it must be the manager the RecyclerView actually uses.
     */
    RecyclerView.LayoutManager layoutManager;

    public PaginationScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount(); // 可视范围内的条目数量
        int totalItemCount = layoutManager.getItemCount(); // RecyclerView中的条目总数
        int firstVisibleItemPosition = 0;

        if (layoutManager instanceof LinearLayoutManager) {
            // 获取第一条可视条目的下标
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            // 如果不是正在加载中，不是最后一页时才进行分页的判断
            if (!isLoading() && !isLastPage()) {
                // 可视条目数 + 第一条可视条目的下标 >= RecyclerView中的条目总数，说明已经滑动到最底部了
                // 并且是从第0条数据开始的
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0) {
                    loadMoreItems();
                }
            }
        }
    }

    /**
     * 加载下一页的回调方法
     */
    protected abstract void loadMoreItems();

    /**
     * @return 总页数
     */
    public abstract int getTotalPageCount();

    /**
     * @return 当前是否是最后一页
     */
    public abstract boolean isLastPage();

    /**
     * @return 当前是否正在加载中
     */
    public abstract boolean isLoading();
}
