package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One game of the offer-wall list, read with the keys of the game task detail.
 */
public class WallOfferGameItem {
    public int id;
    public int bagId;
    public String name;
    public String introduction;
    public String iconUrl;
    public int stage;
    public int prizeType;
    public int woodPrize;
    /**
     * Set to 3 once the detail screen reports the game as taken up.
     */
    public int isLikeGameIconClicked;

    public WallOfferGameItem(JSONObject json) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.bagId = json.optInt("ibagid");
        this.id = this.bagId;
        this.name = json.optString("sbagname");
        this.introduction = json.optString("sintroduction");
        JSONArray icons = json.optJSONArray("sicon");
        this.iconUrl = icons != null ? icons.optString(0) : "";
        this.stage = json.optInt("bstage");
        this.prizeType = json.optInt("iprizetype");
        this.woodPrize = json.optInt("wood");
    }
}
