/*
 * Callback that LoadMoreListView's scroller calls when the list reaches its last row.
 */
package com.gallavo.horse.listener;

public interface OnLoadMoreListener {
    void OnLoadMore();
}
