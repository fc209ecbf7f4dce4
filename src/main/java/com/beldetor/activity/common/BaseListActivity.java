/*
 * Drives a paged list screen. onCreate calls the subclass hooks in a fixed order and wires the
 * list, the pull-to-refresh view and the state text. Pages then load on refresh or when the list
 * scrolls to its end. Subclasses run the requests, pass each page to fillAdapter, which fills the
 * adapter and sets noMoreData, and call fillFinish when a request ends.
 */
package com.beldetor.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.adapter.BaseListAdapter;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.view.PullToRefreshView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 分页列表页：布局中有 listView、pullToRefreshView 与 tvState。下拉刷新，滚到底加载下一页，直到 noMoreData。
 */
public abstract class BaseListActivity extends Activity {
    protected BaseListAdapter adapter;
    protected StateBox box;
    /**
     * Set by fillAdapter after each page; while it is true, scrolling to the end loads nothing.
     */
    protected boolean noMoreData;
    protected ListView listView;

    protected abstract int getContentView();

    protected abstract void initData();

    protected abstract void initAdapter();

    protected abstract void bindView();

    protected abstract void setTitle();

    protected abstract void loadData(PullToRefreshView.FreshActionType action);

    protected abstract void loadData(PullToRefreshView.FreshActionType action, int pageSize);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initData();
        // initAdapter must assign adapter, because adapter is handed to the list right after.
        initAdapter();
        box = new StateBox(findViewById(R.id.tvState));
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // Subclasses that implement OnItemClickListener receive row clicks with no further wiring.
        if (this instanceof AdapterView.OnItemClickListener) {
            listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last row is visible. The guards stop an empty list, a finished
                // list or a load already in progress from requesting again, since onScroll is
                // called repeatedly.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !noMoreData && !box.loading) {
                    loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
                }
            }
        });
        ((PullToRefreshView) findViewById(R.id.pullToRefreshView)).setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        });
        setTitle();
        bindView();
    }

    /** 第 1 页替换已有的行，之后的页追加；不足 pageSize 行时没有更多 */
    @SuppressWarnings("unchecked")
    protected <T> void fillAdapter(PullToRefreshView.FreshActionType action, BussinessCallBack<List<T>> callBack,
                                   ResponseInfo<List<T>> responseInfo, int pageNo, int pageSize) {
        List<T> items = responseInfo.result;
        if (pageNo <= 1) adapter.clear();
        if (items != null) adapter.addAll(items);
        // Example with pageSize 20: 20 items leave more to load, while 7 items or a null result
        // end paging.
        noMoreData = items == null || items.size() < pageSize;
        // Clears the loading flag, and the state text shows only if the adapter is empty.
        box.show(adapter.size(), false, false);
    }

    protected void fillFinish(int pageNo) {
        box.loading = false;
    }

    /** 加载中、加载失败与无数据的提示，有行时隐藏 */
    public static class StateBox {
        private final TextView view;
        /**
         * Read by the scroll listener and set only through show and fillFinish.
         */
        boolean loading;

        StateBox(TextView view) {
            this.view = view;
        }

        public void show(int rowCount, boolean loading, boolean error) {
            this.loading = loading;
            view.setText(loading ? "加载中..." : error ? "加载失败" : "暂无数据");
            // Visibility depends only on rowCount, so while rows exist even the loading or error
            // text stays hidden.
            view.setVisibility(rowCount > 0 ? View.GONE : View.VISIBLE);
        }
    }
}
