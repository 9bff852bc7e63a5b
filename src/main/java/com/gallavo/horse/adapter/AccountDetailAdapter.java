// SKELETON: compile placeholder, to be replaced by the real class.
package com.gallavo.horse.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gallavo.horse.beans.AccountDetail;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AccountDetailAdapter extends ArrayListAdapter<AccountDetail> implements StickyListHeadersAdapter {
    public AccountDetailAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }
}
