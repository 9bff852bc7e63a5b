/*
 * Fills list rows with managers, each showing a nickname, a circular avatar and an unbind text. An
 * optional OnUnbindClickListener, set through setOnUnbindClickListener, receives the WechatManager
 * of the row whose unbind text was tapped.
 */
package com.gallavo.horse.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallavo.horse.R;
import com.gallavo.horse.beans.WechatManager;
import com.gallavo.horse.utils.GlideCircleTransform;

public class WechatManagerAdapter extends ArrayListAdapter<WechatManager>{

    /**
     * Null until setOnUnbindClickListener is called; while it stays null, rows get no unbind click
     * handler.
     */
    private OnUnbindClickListener mOnUnbindListener;

    public WechatManagerAdapter(Activity context) {
        super(context);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows are inflated and tagged with their holder. A reused row already carries a
        // holder from that earlier pass, so the next line reads it back in both cases.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wechat_manager, null);

            viewHolder = new ViewHolder();
            viewHolder.ivManagerHead = (ImageView) convertView.findViewById(R.id.iv_manager_head);
            viewHolder.tvManagerName = (TextView) convertView.findViewById(R.id.tv_manager_name);
            viewHolder.tvUnbind = (TextView) convertView.findViewById(R.id.tv_unbind);

            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();

        final WechatManager manager = mList.get(position);
        viewHolder.tvManagerName.setText(manager.manager_nick_name);

        // The launcher icon is always loaded first, cropped to a circle, so a reused row does not
        // keep a previous manager's avatar. A non-empty head image URL then replaces it in the
        // same view.
        Glide.with(mContext).load(R.mipmap.ic_launcher).bitmapTransform(new GlideCircleTransform(mContext)).into(viewHolder.ivManagerHead);
        if (!TextUtils.isEmpty(manager.manager_head_img)) {
            Glide.with(mContext).load(manager.manager_head_img).bitmapTransform(new GlideCircleTransform(mContext)).into(viewHolder.ivManagerHead);
        }

        // The handler is attached only if a listener was registered before this row is bound. It
        // captures the final manager, so the callback gets this row's item.
        if (mOnUnbindListener != null) {
            viewHolder.tvUnbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnUnbindListener.onUnbind(manager);
                }
            });
        }

        return convertView;
    }

    public void setOnUnbindClickListener(OnUnbindClickListener listener) {
        mOnUnbindListener = listener;
    }


    /**
     * Callback for the unbind action, handed the manager shown in the tapped row.
     */
    public interface OnUnbindClickListener {
        void onUnbind(WechatManager wechatManager);
    }

    private static class ViewHolder {
        ImageView ivManagerHead;
        TextView tvManagerName;
        TextView tvUnbind;
    }
}
