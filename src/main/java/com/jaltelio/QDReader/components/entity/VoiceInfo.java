/*
 * Holds a voice option's language, accent, nickname, name and selected flag, filled directly or
 * from JSON. fillAccentName replaces the nickname with a Chinese regional label for six known
 * accent codes.
 */
package com.jaltelio.QDReader.components.entity;

import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class VoiceInfo
{
    public String language;
    public String accent;
    public String nickname;
    public String name;
    public boolean selected;

    public VoiceInfo()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * A null object leaves every string null and selected false. selected is true only when optInt
     * reads the value as 1.
     */
    public VoiceInfo(JSONObject jsonObject)
    {
        if (jsonObject != null)
        {
            this.language = jsonObject.optString("language");
            this.accent = jsonObject.optString("accent");
            this.nickname = jsonObject.optString("nickname");
            this.name = jsonObject.optString("name");
            this.selected = jsonObject.optInt("selected") == 1;
        }
    }

    /**
     * A null voice or a null or empty accent returns untouched. Matching is exact and
     * case-sensitive, so "sichuan" sets 四川, but "Sichuan" or an unlisted code keeps the existing
     * nickname.
     */
    public static void fillAccentName(VoiceInfo voiceInfo)
    {
        if (voiceInfo == null)
        {
            return;
        }

        if (TextUtils.isEmpty(voiceInfo.accent))
        {
            return;
        }
        if (voiceInfo.accent.equals("dongbei"))
        {
            voiceInfo.nickname = "东北";
        } else if (voiceInfo.accent.equals("sichuan"))
        {
            voiceInfo.nickname = "四川";
        } else if (voiceInfo.accent.equals("taiwan"))
        {
            voiceInfo.nickname = "台湾";
        } else if (voiceInfo.accent.equals("hunan"))
        {
            voiceInfo.nickname = "湖南";
        } else if (voiceInfo.accent.equals("cantonese"))
        {
            voiceInfo.nickname = "粤语";
        } else if (voiceInfo.accent.equals("henan"))
        {
            voiceInfo.nickname = "河南";
        }
    }
}
