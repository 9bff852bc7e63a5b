package com.gallavo.horse.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over a list it is handed; the list is kept, not copied, so a caller may change it and
 * call notifyDataSetChanged. The list may be null.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected Activity mContext;
    protected ArrayList<T> mList;

    public ArrayListAdapter(Activity context) {
        mContext = context;
    }

    public void setList(ArrayList<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
