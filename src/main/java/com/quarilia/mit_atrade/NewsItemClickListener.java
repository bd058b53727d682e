/*
 * Opens the announcement detail screen for a tapped news row: the row's map from the fragment's
 * infoList is wrapped in a SerializableMap and sent in the intent extras under
 * "newsDetailIntentBundle".
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.notice.adapter.AtyAnnounceDetails;
import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;

import java.util.Map;

/**
 * 消息，通知动态详情
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment owner;

    NewsItemClickListener(HomeFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes infoList directly, so the list view must show that list in the
        // same order.
        Map<String, String> hashmap = owner.infoList.get(position);
        Bundle mBundle = new Bundle();
        SerializableMap mMap = new SerializableMap();
        mMap.setMap(hashmap);
        mBundle.putSerializable("newsDetailIntentBundle", mMap);
        Intent mIntent = new Intent();
        mIntent.setClass(owner.getActivity(), AtyAnnounceDetails.class);
        mIntent.putExtras(mBundle);
        owner.startActivity(mIntent);
    }
}
