/*
 * Tracks a user's fan level and posting power, filled from a ChatMessage or a JSON object, with
 * defaults of level 0, empty fans text, powerType 2 and forbiddenExpiredTime -1 when the source is
 * null. powerType drives the checks: canRead is true for 0 and 1, canPost only for 0, isBanned
 * only for 3, so 2 or any other value gives false from all three. The dirty flag is only stored
 * and returned here, and update writes the four permission fields in one call.
 */
package com.jaltelio.QDReader.components.entity;

import android.content.Context;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class FansPermission
{

    /**
     * This constructor also copies userId, which the JSON constructor leaves at 0; fansLevel comes
     * from chatMessage.level and fans from chatMessage.fansLevel.
     */
    public FansPermission(Context context, ChatMessage chatMessage)
    {
        fansLevel = 0;
        powerType = 2;
        forbiddenExpiredTime = -1L;
        dirty = false;
        this.context = context;
        if(chatMessage == null)
        {
            // resetDefaults repeats the starting values and also sets fans to an empty string, so
            // after a null source fans is not null.
            resetDefaults();
            return;
        } else
        {
            userId = chatMessage.userId;
            fansLevel = chatMessage.level;
            fans = chatMessage.fansLevel;
            powerType = chatMessage.powerType;
            forbiddenExpiredTime = chatMessage.forbiddenExpiredTime;
            return;
        }
    }

    public FansPermission(Context context, JSONObject jsonObject)
    {
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
        fansLevel = 0;
        powerType = 2;
        forbiddenExpiredTime = -1L;
        dirty = false;
        this.context = context;
        if(jsonObject == null)
        {
            resetDefaults();
            return;
        } else
        {
            // Missing keys fall back to the same values resetDefaults sets.
            fansLevel = jsonObject.optInt("FansLevel", 0);
            fans = jsonObject.optString("Fans", "");
            powerType = jsonObject.optInt("PowerType", 2);
            forbiddenExpiredTime = jsonObject.optLong("ForbiddenExpiredTime", -1L);
            return;
        }
    }

    private void resetDefaults()
    {
        fansLevel = 0;
        fans = "";
        powerType = 2;
        forbiddenExpiredTime = -1L;
    }

    public boolean canRead()
    {
        return isReadablePower(powerType);
    }

    /**
     * Static so a raw powerType can be checked without an instance; for example 1 gives true here
     * but false from isPostablePower.
     */
    public static boolean isReadablePower(int powerType)
    {
        return powerType == 0 || powerType == 1;
    }

    public boolean canPost()
    {
        return isPostablePower(powerType);
    }

    public static boolean isPostablePower(int powerType)
    {
        return powerType == 0;
    }

    public boolean isBanned()
    {
        return isBannedPower(powerType);
    }

    public static boolean isBannedPower(int powerType)
    {
        // Only 3 counts, so 2 is neither readable nor banned.
        return powerType == 3;
    }

    public int getFansLevel()
    {
        return fansLevel;
    }

    public void setFansLevel(int fansLevel)
    {
        this.fansLevel = fansLevel;
    }

    public String getFans()
    {
        return fans;
    }

    public void setFans(String fans)
    {
        this.fans = fans;
    }

    public int getPowerType()
    {
        return powerType;
    }

    public void setPowerType(int powerType)
    {
        this.powerType = powerType;
    }

    public long getForbiddenExpiredTime()
    {
        return forbiddenExpiredTime;
    }

    public void setForbiddenExpiredTime(long forbiddenExpiredTime)
    {
        this.forbiddenExpiredTime = forbiddenExpiredTime;
    }

    /**
     * Applies the four values through their setters in order; dirty and userId are left as they
     * were.
     */
    public void update(int fansLevel, String fans, int powerType, long forbiddenExpiredTime)
    {
        setFansLevel(fansLevel);
        setFans(fans);
        setPowerType(powerType);
        setForbiddenExpiredTime(forbiddenExpiredTime);
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    private String fans;
    private int fansLevel;
    private Context context;
    /**
     * False after either constructor and changed only through setDirty.
     */
    private boolean dirty;
    private long forbiddenExpiredTime;
    private int powerType;
    private long userId;
    /** The user's power in the discussion area (getPowerType). */
    public int getUserType()
    {
        return getPowerType();
    }
}
