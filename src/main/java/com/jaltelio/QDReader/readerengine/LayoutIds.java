/*
 * Holds a flat table of int identifiers as public static final fields for other code to read by
 * name; the class has no methods beyond its constructor. Fields given a literal in their
 * declaration are compile-time constants and are copied into the class files of whoever uses them.
 * The rest are filled in by the static block, so reading one of those initializes this class and
 * runs that block first. The constructor keeps no state, so an instance is never needed to read
 * the values.
 */
package com.jaltelio.QDReader.readerengine;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class LayoutIds {
	/**
	 * An inline literal makes this a constant expression: callers compile the number 2130903045
	 * into their own code, so changing it here has no effect on them until they are recompiled
	 * too.
	 */
	public static final int activity_main = 2130903045;
	public static final int agreeview_layout = 2130903049;
	public static final int barrage_view_item = 2130903062;
	public static final int bitmap_test = 2130903067;
	/**
	 * Declared without a value, so Java requires exactly one assignment in the static block below;
	 * leaving that line out or assigning twice is a compile error.
	 */
	public static final int book_buy_next_popu_layout;
	public static final int bookmark_popup;
	public static final int loading_dialog_layout;
	public static final int qd_alertdialog = 2130903245;
	public static final int qd_alertdialog_listview_item = 2130903246;
	public static final int qd_checkbox_layout = 2130903249;
	public static final int qd_interactionbar_view_layout;
	public static final int qd_list_loading_more_view = 2130903252;
	public static final int qd_reader_error_pager_layout;
	public static final int qd_reader_scroll_content_view_layout = 2130903258;
	public static final int qd_reader_scroll_help_view_layout = 2130903259;
	public static final int qd_reader_scroll_loading_view_layout;
	public static final int qd_toast_bottom_layout = 2130903266;
	public static final int qd_toast_layout = 2130903267;
	public static final int qdpopupwindow_layout = 2130903270;
	public static final int read_img_alt_popup_window_layout = 2130903277;
	public static final int reader_tts_download_layout;
	public static final int reader_tts_menu_layout;
	public static final int reader_tts_menu_time_layout = 2130903283;
	public static final int reader_tts_menu_voicer_layout = 2130903284;
	public static final int readmenu_autoscroll_layout = 2130903285;
	public static final int readmenu_cloud_layout = 2130903286;
	public static final int readmenu_cloud_layout_listview_item;
	public static final int readmenu_colorpicker_layout = 2130903288;
	public static final int readmenu_layout;
	public static final int readmenu_light_layout = 2130903290;
	public static final int readmenu_option_layout = 2130903291;
	public static final int readmenu_pageflip_layout = 2130903292;
	public static final int readmenu_pageflip_listitem_layout;
	public static final int readmenu_progress_layout = 2130903294;
	public static final int readmenu_top_more;
	public static final int readmenu_tts_time_listitem_layout;
	public static final int readmenu_tts_voicer_listitem_layout;
	public static final int register_email_edittext_item = 2130903324;
	public static final int suspend_panel_layout = 2130903369;
	public static final int text_read_drawline_help_view;
	public static final int text_read_image_fragment_layout;
	public static final int text_read_mark_pop_view;
	public static final int text_read_note_pop_view;
	public static final int theme_change_loading_dialog_layout;
	public static final int v5_text_read_buy;

	// Assigned here rather than inline, so these are not compile-time constants.
	static {
		// Unlike the inline fields, these can't serve as switch case labels or annotation values,
		// but a new number here reaches callers as soon as this class is rebuilt.
		book_buy_next_popu_layout = 2130903068;
		bookmark_popup = 2130903078;
		loading_dialog_layout = 2130903212;
		qd_interactionbar_view_layout = 2130903251;
		qd_reader_error_pager_layout = 2130903257;
		qd_reader_scroll_loading_view_layout = 2130903260;
		reader_tts_download_layout = 2130903281;
		reader_tts_menu_layout = 2130903282;
		readmenu_cloud_layout_listview_item = 2130903287;
		readmenu_layout = 2130903289;
		readmenu_pageflip_listitem_layout = 2130903293;
		readmenu_top_more = 2130903295;
		readmenu_tts_time_listitem_layout = 2130903296;
		readmenu_tts_voicer_listitem_layout = 2130903297;
		text_read_drawline_help_view = 2130903372;
		text_read_image_fragment_layout = 2130903373;
		text_read_mark_pop_view = 2130903374;
		text_read_note_pop_view = 2130903379;
		theme_change_loading_dialog_layout = 2130903381;
		v5_text_read_buy = 2130903405;
	}

	/**
	 * Holds no state; when the flag is set it prints the AntiLazyLoad class object to standard
	 * output, and otherwise it does nothing.
	 */
	public LayoutIds() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
}
