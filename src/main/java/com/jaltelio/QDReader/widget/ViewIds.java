/*
 * Holds int ids for views, looked up with findViewById; BarrageAdapter finds barrage_view_textview
 * in each inflated row and casts it to QDMessageTextView. Thirty-five fields are assigned in the
 * static block and read at run time, and the others are constants inlined into callers. The class
 * holds no instance state, and its constructor only performs the verify-flag print.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class ViewIds {
    public static final int FILL = 2131361831;
    public static final int STROKE = 2131361832;
    public static final int agree_checkbox;
    /**
     * The view found under this id must be a QDMessageTextView, since the adapter casts it without
     * a check and calls setPlainText on it.
     */
    public static final int barrage_view_textview;
    public static final int bigcount_bitmap = 2131361996;
    public static final int bigcount_bitmap_linearlayout = 2131361997;
    public static final int btnCenter;
    public static final int btnCenterLayout;
    public static final int btnLeft;
    public static final int btnLeftLayout;
    public static final int btnRight;
    public static final int btnRightLayout;
    public static final int cancel;
    public static final int center = 2131361822;
    public static final int centerCrop = 2131361823;
    public static final int centerInside = 2131361824;
    public static final int checkBox;
    public static final int checkImg;
    public static final int custom_view;
    public static final int custom_view2;
    public static final int desc;
    public static final int desc2;
    public static final int expendtext;
    public static final int fitCenter = 2131361825;
    public static final int fitEnd = 2131361826;
    public static final int fitStart = 2131361827;
    public static final int fitXY = 2131361828;
    public static final int focusCrop = 2131361829;
    public static final int item_touch_helper_previous_elevation = 2131361809;
    public static final int layoutContainer = 2131362913;
    public static final int lin;
    public static final int listview;
    public static final int loading_more_info;
    public static final int loading_more_view;
    /**
     * Shares its name with AttrIds.max but holds a different id (2131362911 versus 2130772196), so
     * the enclosing class decides which one a caller gets.
     */
    public static final int max = 2131362911;
    public static final int mEditText;
    public static final int neutral;
    public static final int night;
    public static final int none = 2131361830;
    public static final int popup;
    public static final int qdtoast_img;
    public static final int qdtoast_text;
    public static final int slidable_content;
    public static final int slidable_panel;
    public static final int suggesttext;
    public static final int sure;
    public static final int sureOrNeutralLayout;
    public static final int text;
    public static final int title;
    public static final int toast_root_view = 2131362965;
    public static final int topmargin;
    public static final int unCheckImg;

    static {
        agree_checkbox = 2131361885;
        barrage_view_textview = 2131361956;
        // Ids here are not in name order: btnCenter is 2131363477 while btnCenterLayout, declared
        // after it, is 2131363476, and the btnLeft and btnRight pairs follow the same pattern.
        btnCenter = 2131363477;
        btnCenterLayout = 2131363476;
        btnLeft = 2131363475;
        btnLeftLayout = 2131363474;
        btnRight = 2131363479;
        btnRightLayout = 2131363478;
        cancel = 2131362122;
        checkBox = 2131362197;
        checkImg = 2131362919;
        custom_view = 2131362912;
        custom_view2 = 2131362905;
        desc = 2131362909;
        desc2 = 2131362910;
        expendtext = 2131361887;
        lin = 2131362906;
        listview = 2131361871;
        loading_more_info = 2131362939;
        loading_more_view = 2131362938;
        mEditText = 2131362908;
        neutral = 2131362914;
        night = 2131362915;
        popup = 2131362969;
        qdtoast_img = 2131362966;
        qdtoast_text = 2131362967;
        slidable_content = 2131361820;
        slidable_panel = 2131361821;
        suggesttext = 2131361886;
        sure = 2131362467;
        sureOrNeutralLayout = 2131362656;
        text = 2131362841;
        title = 2131361835;
        topmargin = 2131362907;
        unCheckImg = 2131362920;
    }

    /**
     * Prints AntiLazyLoad's class object to standard output when
     * NotDoVerifyClasses.DO_VERIFY_CLASSES is true and is otherwise empty.
     */
    public ViewIds() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
