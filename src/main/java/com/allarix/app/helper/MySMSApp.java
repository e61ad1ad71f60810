package com.allarix.app.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives android.provider.Telephony.SMS_RECEIVED while the OTP dialog is open: the code found
 * in the message goes into the OTP field and into the hidden TextView, whose watcher checks it.
 */
public class MySMSApp extends BroadcastReceiver {
    EditText editText;
    TextView textView;

    public MySMSApp(EditText editText, TextView textView) {
        this.editText = editText;
        this.textView = textView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            if (message == null) {
                continue;
            }
            Matcher matcher = Pattern.compile("\\b(\\d{4,6})\\b").matcher(message.getMessageBody());
            if (matcher.find()) {
                Log.i("sms", "otp received");
                editText.setText(matcher.group(1));
                textView.setText(matcher.group(1));
                return;
            }
        }
    }
}
