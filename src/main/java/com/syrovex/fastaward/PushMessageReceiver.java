/*
 * Records every broadcast this receiver gets as a new, unread message entry, without checking the
 * intent's action. The title, text and message id come from the intent's JPush extras, and
 * FileUtil.addMessageEntry stores the entry.
 */
package com.syrovex.fastaward;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrovex.fastaward.entity.MessageListEntry;
import com.syrovex.fastaward.utils.FileUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * Keeps each message that JPush pushes as an unread entry of the message list (message.json).
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MessageListEntry.MessageEntry entry = new MessageListEntry.MessageEntry();
        // Each pushed message starts as new, so it counts as unread until something clears the
        // flag.
        entry.mMessageNew = true;
        entry.mMessageTitle = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        entry.mMessageContent = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        // An extra missing from the intent is read as null.
        entry.mMessageJPushId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        FileUtil.addMessageEntry(entry);
    }
}
