/*
 * Adapts OkHttp's background-thread callbacks to a two-method interface that runs on the thread
 * that built the callback. onFailure(Call, IOException) and onResponse each post a message to a
 * Handler. When the Handler runs it, code 0 calls onFailure() and code 1 calls onSuccess with the
 * body text, or onFailure() if that text does not begin with "{". The body is read on the OkHttp
 * thread, so only the string crosses threads.
 */
package com.gallavo.horse.comm.utils;

import android.os.Handler;
import android.os.Message;

import com.gallavo.horse.utils.LogUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class GallavoHttpCallback implements Callback {
    private Handler handler;

    public GallavoHttpCallback() {
        // The no-argument Handler binds to the current thread's Looper, so build the callback on a
        // thread that has one, such as the main thread; subclasses can then touch views directly.
        handler = new HttpHandler(this);
    }

    private class HttpHandler extends Handler {
        private WeakReference<GallavoHttpCallback> callBack;

        HttpHandler(GallavoHttpCallback callBack) {
            this.callBack = new WeakReference<>(callBack);
        }

        @Override
        public void handleMessage(Message msg) {
            callBack.get().handleMessage(msg);
        }
    }

    private void sendFailureMessage() {
        handler.sendEmptyMessage(0);
    }

    private void sendSuccessMessage(String content) {
        Message message = new Message();
        message.what = 1;
        message.obj = content;
        handler.sendMessage(message);
    }

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                onFailure();
                break;
            case 1:
                String response = msg.obj.toString();
                LogUtils.i("HttpCallBack", response);
                if (response.startsWith("{")) {
                    onSuccess(response);
                } else {
                    onFailure();
                }
                break;
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        sendFailureMessage();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        sendSuccessMessage(response.body().string());
    }

    public abstract void onFailure();

    public abstract void onSuccess(String response);
}
