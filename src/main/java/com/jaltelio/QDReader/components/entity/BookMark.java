/*
 * Defines a reading bookmark or highlight that moves between a local database row (Cursor in,
 * ContentValues out), a JSON reply from a web service, form parameters for uploading, and an
 * Android Parcel. Its on-screen geometry is held as a list of MarkRectItem objects, and every rect
 * helper works only on the first item, returned by getDefaultRectItem. When that list is empty,
 * the helpers do nothing and the getters return null. getPaint builds the stroke used to draw the
 * mark and sets its colour from lineColor on every call.
 */
package com.jaltelio.QDReader.components.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BookMark implements Parcelable {
    public int recordId;
    /**
     * Starts at -1 for bookmarks built by the no-arg and rect constructors; the JSON constructor
     * sets 0 when BookMarkId is missing.
     */
    public long markId = -1;
    public int state;
    public int type;
    public long position;
    public long position2;
    public long createTime;
    public long createDate;
    public String description;
    public String selectedContent;
    public String chapterName;
    public int startPos;
    public int endPos;
    public String area;
    public String lineColor;

    /**
     * Index 0 is the default item that all rect helpers below read and change; findRectItem
     * searches the whole list by id.
     */
    private ArrayList<MarkRectItem> rectItems = new ArrayList<MarkRectItem>();
    /**
     * Created on first use by getPaint, or ahead of time by initPaint.
     */
    private Paint paint; // 绘制画笔
    
    public BookMark() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Reads each column by name, and these names match the keys written by toContentValues, so a
     * stored row round-trips; createDate has no column and stays 0.
     */
    public BookMark(Cursor cursor) {
        recordId = cursor.getInt(cursor.getColumnIndex("ID"));
        markId = cursor.getLong(cursor.getColumnIndex("MarkID"));
        description = cursor.getString(cursor.getColumnIndex("Description"));
        position = cursor.getLong(cursor.getColumnIndex("Position"));
        position2 = cursor.getLong(cursor.getColumnIndex("Position2"));
        createTime = cursor.getLong(cursor.getColumnIndex("CreateTime"));
        area = cursor.getString(cursor.getColumnIndex("Area"));
        state = cursor.getInt(cursor.getColumnIndex("State"));
        type = cursor.getInt(cursor.getColumnIndex("Type"));        
        chapterName = cursor.getString(cursor.getColumnIndex("ChapterName")); 
        startPos = cursor.getInt(cursor.getColumnIndex("StartPos"));
        endPos = cursor.getInt(cursor.getColumnIndex("EndPos"));
        lineColor = cursor.getString(cursor.getColumnIndex("MarkLineColor")); 
        selectedContent = cursor.getString(cursor.getColumnIndex("MarkSelectedContent")); 
    }

    // 从接口获取时候的赋值
    public BookMark(JSONObject jsonObject) {
        // Missing numeric keys give 0 and missing string keys give an empty string, because opt*
        // does not throw.
        markId = jsonObject.optLong("BookMarkId");
        description = jsonObject.optString("WordsDesc");
        // The service's ChapterId goes into position and its Position into position2, the same
        // pairing that toNameValuePairs sends back as chapterid and position.
        position = jsonObject.optLong("ChapterId");
        position2 = jsonObject.optLong("Position");
        type = jsonObject.optInt("MarkType");
        createTime = jsonObject.optLong("UploadTime");
        createDate = jsonObject.optLong("CreateDate");
        area = jsonObject.optString("AreaId");
        // Every mark built from a service reply gets state 1, whatever the JSON holds.
        state = 1;
        chapterName = jsonObject.optString("ChapterName"); 
        
        String referStr = jsonObject.optString("ReferContent");
        // ReferContent is itself a JSON text; it is skipped when empty or when it is the literal
        // word "null", which leaves startPos and endPos at 0 and lineColor and selectedContent
        // null.
        if (!TextUtils.isEmpty(referStr) && !"null".equals(referStr))
        {
            try {
                JSONObject referObj = new JSONObject(referStr);
    			startPos =referObj.optInt("StartPos");
    			endPos = referObj.optInt("EndPos");
    			lineColor = referObj.optString("MarkLineColor");
    			selectedContent = referObj.optString("MarkSelectedContent");
            } catch (JSONException e) {
                QDLog.exception(e);
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; if one side changes order or
     * adds a field, the other must change too, or values land in the wrong fields.
     */
    protected BookMark(Parcel in) 
    {
        recordId = in.readInt();
        markId = in.readLong();
        position = in.readLong();
        position2 = in.readLong();
        createTime = in.readLong();
        createDate = in.readLong();
        state = in.readInt();
        type = in.readInt();
        startPos = in.readInt();
        endPos = in.readInt();
        lineColor = in.readString();
        description = in.readString();
        selectedContent = in.readString();
        area = in.readString();
        chapterName = in.readString();
    }
    
    /**
     * Only when hasRect is true does the bookmark get a default rect item, tagged with itemId;
     * otherwise rectItems stays empty and the rect setters and getters do nothing or return null.
     */
    public BookMark(boolean hasRect, int itemId) {
        if (hasRect) {
            MarkRectItem rectItem = new MarkRectItem();
            rectItem.setItemId(itemId);
            rectItems.add(rectItem);
        }
    }

    /**
     * String concatenation turns a null field into the text "null", and a null description is sent
     * as "null". recordId, markId, area and state are not sent.
     */
    public ArrayList<NameValuePair> toNameValuePairs() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uploadtime", "" + createTime));
        params.add(new BasicNameValuePair("wordsdesc", "" + description));
        params.add(new BasicNameValuePair("marktype", "" + type));
        params.add(new BasicNameValuePair("chapterid", "" + position));
        params.add(new BasicNameValuePair("position", "" + position2));
        params.add(new BasicNameValuePair("chaptername", "" + chapterName));
        params.add(new BasicNameValuePair("spos", "" + startPos));
        params.add(new BasicNameValuePair("epos", "" + endPos));
        params.add(new BasicNameValuePair("marklinecolor", "" + lineColor));
        params.add(new BasicNameValuePair("markselectedcontent", "" + selectedContent));
        return params;
    }

    /**
     * Includes the local ID column, so the values suit an insert-or-replace keyed by ID;
     * createDate is not stored.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("ID", recordId);
        values.put("MarkID", markId);
        values.put("Description", description);
        values.put("Position", position);
        values.put("Position2", position2);
        values.put("CreateTime", createTime);
        values.put("Area", area);
        values.put("State", state);
        values.put("Type", type);
        values.put("ChapterName", chapterName); 
        values.put("StartPos", startPos);
        values.put("EndPos", endPos);
        values.put("MarkLineColor", lineColor);
        values.put("MarkSelectedContent", selectedContent);
        return values;
    }

    /**
     * Carries only State, for updates that change a row's state and leave its other columns alone.
     */
    public ContentValues toStateValues() {
        ContentValues values = new ContentValues();
        values.put("State", state);
        return values;
    }

    public ArrayList<MarkRectItem> getRectItems() {
        return rectItems;
    }

    public void addRectItem(MarkRectItem rectItem) {
        rectItems.add(rectItem);
    }

    /**
     * Unlike the other helpers, this reads the default item without a null check, so the bookmark
     * must have at least one rect item.
     */
    public ArrayList<Rect> getRects() {
        MarkRectItem rectItem = getDefaultRectItem();
        return rectItem.getRects();
    }

    public void addRect(Rect rect) {
        MarkRectItem rectItem = getDefaultRectItem();
        if (rectItem != null) {
            rectItem.getRects().add(rect);
        }
    }

    public void addRects(ArrayList<Rect> rects) {
        MarkRectItem rectItem = getDefaultRectItem();
        if (rectItem != null) {
            rectItem.getRects().addAll(rects);
        }
    }

    /**
     * Follows ArrayList.addAll(index, ...): index must lie between 0 and the current size, or the
     * call throws.
     */
    public void insertRects(ArrayList<Rect> rects, int index) {
        MarkRectItem rectItem = getDefaultRectItem();
        if (rectItem != null) {
            rectItem.getRects().addAll(index, rects);
        }
    }

    public void clearRects() {
        MarkRectItem rectItem = getDefaultRectItem();
        if (rectItem != null) {
            rectItem.getRects().clear();
        }
    }

    public void reverseRects() {
        MarkRectItem rectItem = getDefaultRectItem();
        if (rectItem != null) {
            Collections.reverse(rectItem.getRects());
        }
    }
    
    /**
     * The colour set here lasts only until the next getPaint call, which sets the colour again
     * from lineColor.
     */
    public void initPaint(int lineColor2)
    {
    	paint = new Paint();
    	// A 2dp stroke converted to pixels for the current screen density.
    	paint.setStrokeWidth(DensityUtil.dip2px(ApplicationContext.getInstance(), 2.0F));
        paint.setColor(lineColor2);
    }

    /**
     * Builds the paint if needed, then sets its colour from lineColor. Each call replaces any
     * colour set earlier, including the one from initPaint.
     */
    public Paint getPaint()
    {
        if (paint == null) 
        {
            paint = new Paint();
            paint.setStrokeWidth(DensityUtil.dip2px(ApplicationContext.getInstance(), 2.0F));
        }
        
        // An empty or null lineColor, or a value that Color.parseColor rejects by throwing, falls
        // back to the fixed "#ce6c41" colour.
        if (TextUtils.isEmpty(lineColor)) {
        	paint.setColor( Color.parseColor("#ce6c41"));
        }else {
        	try {
				paint.setColor( Color.parseColor(lineColor));
			} catch (Exception e) {
				paint.setColor( Color.parseColor("#ce6c41"));
			}
		}
        return paint;
    }

    /**
     * This getter and the first-to-fourth rect accessors below pass through to the default item,
     * return null, or do nothing when there is none.
     */
    public Rect getFirstRect() 
    {
        return (getDefaultRectItem() != null) ? getDefaultRectItem().getFirstRect() : null;
    }

    public Rect getSecondRect() 
    {
        return (getDefaultRectItem() != null) ? getDefaultRectItem().getSecondRect() : null;
    }

    public void setFirstRect(Rect rect) 
    {
        if (getDefaultRectItem() != null) {
            getDefaultRectItem().setFirstRect(rect);
        }
    }

    public void setSecondRect(Rect rect) 
    {
        if (getDefaultRectItem() != null) {
            getDefaultRectItem().setSecondRect(rect);
        }
    }

    public Rect getThirdRect() 
    {
        return (getDefaultRectItem() != null) ? getDefaultRectItem().getThirdRect() : null;
    }

    public void setThirdRect(Rect rect) 
    {
        if (getDefaultRectItem() != null) {
            getDefaultRectItem().setThirdRect(rect);
        }
    }

    public Rect getFourthRect() 
    {
        return (getDefaultRectItem() != null) ? getDefaultRectItem().getFourthRect() : null;
    }

    public void setFourthRect(Rect rect) 
    {
        if (getDefaultRectItem() != null) {
            getDefaultRectItem().setFourthRect(rect);
        }
    }

    /**
     * Returns the first item, or logs an error and returns null when the list is empty.
     */
    public MarkRectItem getDefaultRectItem() {
        MarkRectItem rectItem = null;
        if (rectItems.size() == 0) {
            QDLog.e("-------------------------- getDefaultRectItem is null --------------------------");
        } else {
            rectItem = rectItems.get(0);
        }
        return rectItem;
    }

    /**
     * Linear scan that returns the first item whose id matches, or null if none does.
     */
    public MarkRectItem findRectItem(int itemId) {
        MarkRectItem rectItem = null;
        for (int i = 0; i < rectItems.size(); i++) {
            if (rectItems.get(i).getItemId() == itemId) {
                rectItem = rectItems.get(i);
                break;
            }
        }
        return rectItem;
    }
    
    /**
     * The platform uses this static field to rebuild BookMark objects from a Parcel.
     */
    public static final Creator<BookMark> CREATOR = new BookMarkCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rect items and the paint are not parcelled, so a copy rebuilt from the parcel has no rects
     * or paint.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordId);
        dest.writeLong(markId);
        dest.writeLong(position);
        dest.writeLong(position2);
        dest.writeLong(createTime);
        dest.writeLong(createDate);
        dest.writeInt(state);
        dest.writeInt(type);
        dest.writeInt(startPos);
        dest.writeInt(endPos);
        dest.writeString(lineColor);
        dest.writeString(description);
        dest.writeString(selectedContent);
        dest.writeString(area);
        dest.writeString(chapterName);
        
    }

    @Override
    public String toString() {
        // Used for logs; it shows only the type, text and range fields.
        return "Type:" + type + ",Description:" + description + ",SelectedContent:" + selectedContent + ",SPos:" + startPos + ",EPos:" + endPos;
    }
}
