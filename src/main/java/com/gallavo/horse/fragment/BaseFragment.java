/*
 * Gives fragments shortcuts that start an activity by class, with optional extras or for a result.
 * The progress dialog calls are passed to the host only when it is a BaseActivity. The class also
 * owns one BottomDialog for logging out. It is created on first request and reused after that. Its
 * confirm row clears the stored login, turns push off, finishes the host and starts LoginActivity.
 */
package com.gallavo.horse.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.activity.LoginActivity;
import com.gallavo.horse.dialog.BottomDialog;
import com.igexin.sdk.PushManager;

/**
 * Common base of the tab and page fragments. The loading dialog belongs to the host activity and
 * is skipped while the fragment is not attached.
 */
public class BaseFragment extends Fragment {
    private BottomDialog loginOutDialog;

    public void showActivity(Class<?> cls) {
        showActivity(cls, null);
    }

    public void showActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        // A null bundle adds nothing, so callers may pass null.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void showActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The request is started from the fragment, so the result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public void showDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissDialog();
        }
    }

    /** The log-out sheet: confirming clears the login, turns push off and opens the login screen. */
    protected void showLoginOutDialog() {
        // Built on first use and reused after that.
        if (loginOutDialog == null) {
            loginOutDialog = new BottomDialog(getActivity());
            // show() must come before the texts are set: BottomDialog fills tvAbove and tvBelow
            // only in onCreate, which show() triggers, and until then they are null.
            loginOutDialog.show();
            // tvAbove is used as a grey note here and has no click handler.
            loginOutDialog.tvAbove.setText("退出后不会删除任何历史数据,下次登录依然可以使用本账号");
            loginOutDialog.tvAbove.setTextColor(Color.GRAY);
            loginOutDialog.tvAbove.setTextSize(12);

            loginOutDialog.tvBelow.setText("退出登录");
            loginOutDialog.tvBelow.setTextColor(Color.RED);
            loginOutDialog.tvBelow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginOutDialog.dismiss();
                    GallavoHorseApp.getInstance().clearLoginInfo();
                    PushManager.getInstance().turnOffPush(getActivity());
                    // finish() only schedules the close of the host, so getActivity() still works
                    // for the showActivity call that follows.
                    getActivity().finish();
                    showActivity(LoginActivity.class);
                }
            });
        } else {
            // Later calls show the same dialog again, with the texts and handler set on the first
            // build.
            loginOutDialog.show();
        }
    }
}
