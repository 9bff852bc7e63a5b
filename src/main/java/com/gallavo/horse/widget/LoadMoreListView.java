package com.gallavo.horse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.gallavo.horse.listener.OnLoadMoreListener;

/**
 * A ListView that asks for more rows when its last row comes into view.
 */
public class LoadMoreListView extends ListView {
    private final LoadMoreScroller scroller = new LoadMoreScroller();

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(scroller);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        scroller.onLoadMoreListener = listener;
    }

    /**
     * Fires the listener when the last row comes into view, once per row count, and again
     * whenever a scroll stops at the end.
     */
    public static class LoadMoreScroller implements AbsListView.OnScrollListener {
        public OnLoadMoreListener onLoadMoreListener;
        private int lastLoadCount = -1;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                    && view.getLastVisiblePosition() == view.getCount() - 1) {
                loadMore(view.getCount());
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                    && totalItemCount != lastLoadCount) {
                loadMore(totalItemCount);
            }
        }

        private void loadMore(int count) {
            lastLoadCount = count;
            if (onLoadMoreListener != null) {
                onLoadMoreListener.OnLoadMore();
            }
        }
    }
}
