/*
 * Adds load-more support to the StickyListHeaders list, along with a header click callback typed
 * with this subclass. The constructor installs one LoadMoreScroller as the scroll listener, and
 * setOnLoadMoreListener only stores the listener in it.
 */
package com.gallavo.horse.widget.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gallavo.horse.listener.OnLoadMoreListener;
import com.gallavo.horse.widget.LoadMoreListView;

/**
 * The StickyListHeaders list with a load-more listener. Its header click listener hands over this
 * class.
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {
    private final LoadMoreListView.LoadMoreScroller scroller = new LoadMoreListView.LoadMoreScroller();

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(scroller);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        scroller.onLoadMoreListener = listener;
    }

    /**
     * Wraps the caller's listener in the library's listener type and passes this subclass as the
     * list, so callers need no cast.
     */
    public void setOnHeaderClickListener(final OnHeaderClickListener listener) {
        super.setOnHeaderClickListener(new se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(se.emilsjolander.stickylistheaders.StickyListHeadersListView l, View header,
                                      int itemPosition, long headerId, boolean currentlySticky) {
                listener.onHeaderClick(StickyListHeadersListView.this, header, itemPosition, headerId, currentlySticky);
            }
        });
    }
}
