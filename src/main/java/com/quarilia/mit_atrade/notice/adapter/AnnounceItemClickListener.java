package com.quarilia.mit_atrade.notice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;

import java.util.Map;

/**
 * Opens the detail screen for the tapped announcement row.
 */
final class AnnounceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AtyAnnounce announce;
  
  AnnounceItemClickListener(AtyAnnounce paramAtyAnnounce)
  {
    announce = paramAtyAnnounce;
  }
  
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Bundle localBundle = new Bundle();
    // The row map is wrapped because a Bundle only takes Serializable values, and the Map
    // interface itself is not Serializable.
    SerializableMap localSerializableMap = new SerializableMap();
    // the list view has a header row, so positions are shifted by one
    localSerializableMap.setMap((Map)announce.items.get(paramInt - 1));
    localBundle.putSerializable("newsDetailIntentBundle", localSerializableMap);
    Intent localIntent = new Intent();
    localIntent.setClass(announce, AtyAnnounceDetails.class);
    localIntent.putExtras(localBundle);
    announce.startActivity(localIntent);
  }
}
