// SKELETON: compile placeholder, to be replaced by the real class.
package com.gallavo.horse.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gallavo.horse.beans.QRCodeInfo;

public class QRCodeAdapter extends ArrayListAdapter<QRCodeInfo> {
    public QRCodeAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
