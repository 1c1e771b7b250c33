/*
 * Stores purchased chapter ids from a server reply on the owning DirectoryView and redraws its
 * list. The reply's "Data" array replaces purchasedIds entirely. When the JSON or the array is
 * missing, purchasedIds keeps its previous value and nothing is redrawn.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

class VipChapterCallback extends QDHttpCallback {

    final DirectoryView owner;

    VipChapterCallback(DirectoryView directoryview) {
        this.owner = directoryview;
    }

    @Override
    public void onSuccess(QDHttpResp qdhttpresp)
    {
        JSONObject jsonobject = qdhttpresp.getJson();
        if(jsonobject != null)
        {
            JSONArray jsonarray = jsonobject.optJSONArray("Data");
            if(jsonarray != null)
            {
                owner.purchasedIds = new int[jsonarray.length()];
                int k = 0;
                for(int j = jsonarray.length(); k < j; k++)
                {
                    // optInt gives 0 for an entry that is not a number.
                    int i = jsonarray.optInt(k);
                    owner.purchasedIds[k] = i;
                }

                owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
