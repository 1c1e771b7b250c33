/*
 * Holds one chapter's price data parsed from a JSON object with short keys. Every field is read
 * with an opt getter, so a missing key gives 0, or an empty string for the name, instead of
 * throwing. A missing CId therefore yields the id "0".
 */
package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class PriceItem {
    public PriceItem(BuyChapterLayout reader, JSONObject obj) {
        owner = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        id = String.valueOf(obj.optInt("CId"));
        name = obj.optString("CN");
        price = obj.optInt("Price");
        nPrice = obj.optInt("NPrice");
        words = obj.optInt("Wds");
        promoFlag = obj.optInt("MTMP");
    }

    public String id;
    public String name;
    public int price;
    public int nPrice;
    public int words;
    public int promoFlag;
    final BuyChapterLayout owner;
}
