/*
 * Each method wraps the Data object of a response in an entity: TicketInfo tagged "0" by
 * parseCardZero and "1" by parseCardOne, DonateInfo for parseTag. optJSONObject yields null when
 * Data is missing or not an object, and that null is passed on to the constructor; json itself
 * must not be null.
 */
package com.jaltelio.QDReader.components.listener;

import com.jaltelio.QDReader.components.entity.DonateInfo;
import com.jaltelio.QDReader.components.entity.TicketInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class CardParser {

    public CardParser() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static TicketInfo parseCardZero(JSONObject json) {
        JSONObject esum = json.optJSONObject("Data");
        return new TicketInfo(esum, "0");
    }

    public static TicketInfo parseCardOne(JSONObject json) {
        JSONObject esum = json.optJSONObject("Data");
        return new TicketInfo(esum, "1");
    }

    public static DonateInfo parseTag(JSONObject json) {
        JSONObject esum = json.optJSONObject("Data");
        return new DonateInfo(esum);
    }
}
