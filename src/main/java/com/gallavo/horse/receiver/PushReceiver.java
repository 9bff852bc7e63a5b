package com.gallavo.horse.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallavo.horse.activity.HomeActivity;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.PushMessage;

/**
 * Receives the app's push messages. A message arrives as a broadcast to this app's package with
 * the action {@value #ACTION} and the String extra {@value #PAYLOAD} holding the JSON payload, e.g.
 * {"gallavo_push_message":{"type":"CTM03"}}. A new payment (CTM03) brings HomeActivity forward with
 * NEW_MESSAGE=CTM03, which shows and reloads the bills.
 */
public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.gallavo.horse.PUSH_MESSAGE";
    public static final String PAYLOAD = "payload";

    @Override
    public void onReceive(Context context, Intent intent) {
        String payload = intent.getStringExtra(PAYLOAD);
        PushMessage message = payload == null ? null : GallavoRspMsgGenerator.generatePushMessage(payload);
        if (message != null && "CTM03".equals(message.type)) {
            Intent home = new Intent(context, HomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.putExtra("NEW_MESSAGE", "CTM03");
            context.startActivity(home);
        }
    }
}
