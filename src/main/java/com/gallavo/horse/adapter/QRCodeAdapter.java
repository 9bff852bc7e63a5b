/*
 * Lists a store's codes and adds one extra row at the end for adding a code. getCount adds one to
 * the list size, and getItemViewType marks only that last position as type 1. getView inflates the
 * layout matching the type and fills only type 0 rows from mList.
 */
package com.gallavo.horse.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.beans.QRCodeInfo;

/**
 * 门店的二维码列表, 最后一行是"添加二维码"
 */
public class QRCodeAdapter extends ArrayListAdapter<QRCodeInfo> {
    public QRCodeAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getCount() {
        // With a null or empty list this is 1, so only the add row shows.
        return super.getCount() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with three codes the count is 4: positions 0 to 2 are type 0 and position 3
        // is type 1.
        return position == getCount() - 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView already matches this position's type, because
            // getViewTypeCount declares two types.
            convertView = LayoutInflater.from(mContext).inflate(getItemViewType(position) == 1
                    ? R.layout.item_qrcode_add : R.layout.item_qrcode, parent, false);
        }
        if (getItemViewType(position) == 0) {
            QRCodeInfo info = mList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_qr_code_name)).setText(info.qrcode_name);
            ((TextView) convertView.findViewById(R.id.tv_qr_code_no)).setText("NO." + info.qrcode_no);
        }
        return convertView;
    }
}
