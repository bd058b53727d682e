/*
 * Opens the detail screen for a tapped push message, passing its fields as intent extras, and then
 * stores that message through MessageDao with its summary set to "2".
 */
package com.quarilia.mit_atrade.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.commons.util.MessageDao;
import com.quarilia.mit_atrade.trapattern.common.entity.PushMessage;

final class MineMsgItemClickListener implements AdapterView.OnItemClickListener {

    MineMsgItemClickListener(AtyMineMsgList msgList) {
        this.msgList = msgList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(msgList, AtyMineMsgDetail.class);
        // The list position is one ahead of messageList, so position 1 opens messageList index 0.
        PushMessage msg = new PushMessage(msgList.messageList.get(position - 1));
        msg.setSummary("2");
        intent.putExtra("msg_id", msg.getMsgId() + "");
        intent.putExtra("title", msg.getTitle());
        intent.putExtra("content", msg.getContent());
        intent.putExtra("activity", msg.getActivity());
        intent.putExtra("notificationActionType", msg.getActionType());
        intent.putExtra("update_time", msg.getUpdateTime());
        intent.putExtra("custom_content", msg.getCustomContent());
        msgList.startActivity(intent);
        // The record written back is msg, the copy whose summary was just changed.
        MessageDao.getInstance(msgList).update(msg);

    }

    private final AtyMineMsgList msgList;
}
