/*
 * Gives every screen a lazily built loading dialog, two kinds of message dialog, helpers that
 * start screens with optional extras, and form helpers that read trimmed EditText text. Each
 * instance adds itself to a static list in onCreate and removes itself in onDestroy, so
 * closeActivity can finish other live screens by class name. Subclasses must call super.onCreate
 * and let onDestroy run, so the list and the loading dialog follow the activity lifecycle.
 */
package com.gallavo.horse.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Common base of the screens: the loading dialog, the message dialogs, starting screens and a
 * registry of the live activities so that one can close another by class name.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Static and shared by all screens. It holds each activity from its onCreate until its
     * onDestroy, and both run on the main thread.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * The runtime subclass's simple name, such as "LoginActivity", fixed for each instance.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * The current showGallavoDialog dialog. Each new call dismisses it if it is showing and then
     * replaces it.
     */
    protected Dialog gallavoDialog;
    /**
     * Created on the first showDialog call and reused for every later call on this screen.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so closeActivity no longer finds this screen. The loading
        // dialog is dismissed so its window does not outlive the activity.
        activities.remove(this);
        dismissDialog();
        super.onDestroy();
    }

    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        // Showing a dialog on a finishing activity can fail on its window token, so the show is
        // skipped then. The dialog object is kept for a later dismiss.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        // Does nothing when the dialog was never built or is already hidden, so callbacks can call
        // it every time without checking first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showActivity(Class<?> cls) {
        showActivity(cls, null);
    }

    public void showActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // With null extras, the screen is started with a bare explicit Intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void showActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /** Finishes every live activity of the given class name. */
    public void closeActivity(String className) {
        // Compares full names from getName(), so a simple name never matches. The loop runs over a
        // copy of the list.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }

    /** The trimmed text of the EditText with this id. */
    protected String text(int id) {
        // The id must belong to an EditText in this screen's layout. Trimming means input of only
        // spaces counts as empty.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /** 每项都必填: shows the hint of the first empty field and returns false. */
    protected boolean allFilled(int[] ids) {
        for (int id : ids) {
            // Stops at the first empty field. For example, with ids {A, B, C} and B blank, only
            // B's hint is shown and C is never checked. Every field needs a hint, because
            // getHint().toString() is called on it.
            if (TextUtils.isEmpty(text(id))) {
                GallavoHorseApp.showTip(((EditText) findViewById(id)).getHint().toString());
                return false;
            }
        }
        return true;
    }

    public void setStatusBarColor(int colorRes) {
        // Status-bar colour can only be set from API 21. Older versions keep their default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(colorRes));
        }
    }

    /** A message that closes itself after a moment; the listener runs when it has closed. */
    public void showSuccessDialog(String text, DialogInterface.OnDismissListener listener) {
        // A new styled dialog is built on every call, and a null listener is allowed.
        final Dialog dialog = new Dialog(this, R.style.gallavoDialogTheme);
        dialog.setContentView(R.layout.dialog_success);
        ((TextView) dialog.findViewById(R.id.tv_success_msg)).setText(text);
        dialog.setOnDismissListener(listener);
        dialog.show();
        // Posted on the decor view with a 1500 ms delay. If the dialog was already closed, the
        // isShowing check skips a second dismiss. The listener runs once, on whichever dismissal
        // happens.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 1500);
    }

    /** A message with one button that closes it. */
    public void showGallavoDialog(String msg, String okText) {
        showGallavoDialog(msg, okText, null, null, null);
    }

    /**
     * A message with an OK button and, when cancelText is given, a cancel button. Either button
     * closes the dialog before its listener runs.
     */
    public void showGallavoDialog(String msg, String okText, String cancelText,
                                  final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        // Only one message dialog is kept: an earlier one still showing is dismissed before the
        // field is overwritten.
        if (gallavoDialog != null && gallavoDialog.isShowing()) {
            gallavoDialog.dismiss();
        }
        gallavoDialog = new Dialog(this, R.style.gallavoDialogTheme);
        gallavoDialog.setContentView(R.layout.dialog_gallavo);
        // Not cancelable, so the back key and outside taps do not close it; only its buttons do.
        gallavoDialog.setCancelable(false);
        ((TextView) gallavoDialog.findViewById(R.id.tv_dialog_msg)).setText(msg);
        TextView tvOk = (TextView) gallavoDialog.findViewById(R.id.tv_dialog_ok);
        tvOk.setText(okText);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing through the field before running the listener matters. If the
                // listener calls showGallavoDialog again, dismissing afterwards would close the
                // new dialog instead of this one.
                gallavoDialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        TextView tvCancel = (TextView) gallavoDialog.findViewById(R.id.tv_dialog_cancel);
        // With a null cancelText, the cancel button is hidden and cancelListener is ignored.
        if (cancelText == null) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gallavoDialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });
        }
        gallavoDialog.show();
    }
}
