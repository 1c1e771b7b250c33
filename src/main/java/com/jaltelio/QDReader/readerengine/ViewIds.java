/*
 * Maps names to int identifiers as public static final fields, read by other code through the
 * class name; nothing here computes or changes a value. Some fields are set by literals on their
 * declarations and become compile-time constants copied into each caller. The others are blank
 * finals, filled in once by the static block when the class first initializes. Which form a field
 * takes decides whether it works as a switch case label or annotation value, and whether changing
 * it reaches callers without recompiling them. The constructor carries no state and is not needed
 * to read anything.
 */
package com.jaltelio.QDReader.readerengine;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Final with only static fields, so nothing subclasses it and callers read ViewIds.name directly;
 * creating an instance adds nothing.
 */
public final class ViewIds {
	/**
	 * FILL and STROKE, like every field given a literal here, are constant expressions, so
	 * ViewIds.FILL in another class compiles to the bare number 2131361831 and does not cause
	 * ViewIds to be initialized at run time.
	 */
	public static final int FILL = 2131361831;
	public static final int STROKE = 2131361832;
	public static final int agree_checkbox = 2131361885;
	/**
	 * The first blank final: author gets 2131363133 only when the static block runs, and a read of
	 * it from another class is a real field access that initializes ViewIds first.
	 */
	public static final int author;
	public static final int barrage_view_textview = 2131361956;
	public static final int bigcount_bitmap = 2131361996;
	public static final int bigcount_bitmap_linearlayout = 2131361997;
	public static final int book_img;
	public static final int bookmark_local_process;
	public static final int bookmark_net_process;
	public static final int bottomLayout = 2131363069;
	public static final int btnBack;
	public static final int btnCenter = 2131363477;
	public static final int btnCenterLayout = 2131363476;
	public static final int btnLeft = 2131363475;
	public static final int btnLeftLayout = 2131363474;
	public static final int btnProgressNext;
	public static final int btnProgressPrev;
	public static final int btnRetry;
	public static final int btnRight = 2131363479;
	public static final int btnRightLayout = 2131363478;
	public static final int btnSave;
	public static final int btnShare;
	public static final int btnok;
	public static final int cancel = 2131362122;
	public static final int cbxAutoBuyNext;
	public static final int cbxUpdateNotice;
	/**
	 * center, centerCrop and centerInside hold 2131361822, 2131361823 and 2131361824; because they
	 * are inline, they can be listed together as case labels of one switch.
	 */
	public static final int center = 2131361822;
	public static final int centerCrop = 2131361823;
	public static final int centerInside = 2131361824;
	public static final int checkBox = 2131362197;
	public static final int checkImg = 2131362919;
	public static final int custom_view = 2131362912;
	public static final int custom_view2 = 2131362905;
	/**
	 * A worked case of the split: cvCurrentPager (2131361795) and cvNextPager (2131361796) are
	 * assigned in the static block, while cvPrevPager (2131361797) and cvScrollPager (2131361798)
	 * are inline, so in a switch over these ids only the last two may be case labels and the first
	 * two need if-else comparisons.
	 */
	public static final int cvCurrentPager;
	public static final int cvNextPager;
	public static final int cvPrevPager = 2131361797;
	public static final int cvScrollPager = 2131361798;
	public static final int desc = 2131362909;
	public static final int desc2 = 2131362910;
	public static final int download_title;
	public static final int download_tts;
	public static final int expendtext = 2131361887;
	public static final int famousWordText;
	public static final int firstpay_sign;
	public static final int fitCenter = 2131361825;
	public static final int fitEnd = 2131361826;
	public static final int fitStart = 2131361827;
	public static final int fitXY = 2131361828;
	public static final int focusCrop = 2131361829;
	/**
	 * hsvStylebg is inline at 2131363087, but the imgStylebg fields are blank, starting with
	 * imgStylebg1 at 2131363088, so a switch over hsvStylebg and the imgStylebg ids may label only
	 * hsvStylebg.
	 */
	public static final int hsvStylebg = 2131363087;
	public static final int imgAutoScrollStop;
	public static final int imgBack;
	public static final int imgBackColor;
	public static final int imgBuy;
	public static final int imgCustomBG;
	public static final int imgFontColor;
	public static final int imgFontsizeDecrease;
	public static final int imgFontsizeIncrease;
	public static final int imgLiBao;
	public static final int imgMark;
	public static final int imgMenuMore;
	public static final int imgPageFlipArrow;
	public static final int imgProgressReset;
	public static final int imgSpaceDecrease;
	public static final int imgSpaceIncrease;
	public static final int imgStylebg1;
	public static final int imgStylebg10;
	public static final int imgStylebg2;
	public static final int imgStylebg4;
	public static final int imgStylebg5;
	public static final int imgStylebg6;
	public static final int imgStylebg7;
	public static final int imgStylebg8;
	public static final int imgStylebg9;
	public static final int imgTest;
	public static final int imgTimeArrow;
	public static final int imgTing;
	public static final int imgVoicerArrow;
	/**
	 * Inline like its neighbours with literals; renumbering an inline field means recompiling
	 * every class that reads it, since those classes hold the old number rather than a reference
	 * to this field.
	 */
	public static final int item_touch_helper_previous_elevation = 2131361809;
	public static final int layoutAutoBuyNext;
	public static final int layoutAutoScroll;
	public static final int layoutAutoScrollBox;
	public static final int layoutBookDes;
	public static final int layoutCloseTime;
	public static final int layoutCloud;
	public static final int layoutCloudBack;
	public static final int layoutCloudData;
	public static final int layoutCloudDataBox;
	public static final int layoutColorPanel;
	public static final int layoutColorPanelBox;
	public static final int layoutColorPicker;
	/**
	 * layoutContainer is inline while the layout fields around it are blank, so code that mixes
	 * layout ids in one switch can use only layoutContainer and layoutOptionSpace as labels.
	 */
	public static final int layoutContainer = 2131362913;
	public static final int layoutDashang;
	public static final int layoutFontSize;
	public static final int layoutLight;
	public static final int layoutLightBox;
	public static final int layoutLstCloud;
	public static final int layoutMenuBottom;
	public static final int layoutMenuTop;
	public static final int layoutMenuTopBox;
	public static final int layoutOption;
	public static final int layoutOptionBottom;
	public static final int layoutOptionPageFlip;
	/**
	 * Its literal 2131363105 lies between layoutFontSize at 2131363099 and layoutOptionTypeface at
	 * 2131363109, which are both set in the static block; moving a field from one form to the
	 * other changes how callers bind to it but not its value.
	 */
	public static final int layoutOptionSpace = 2131363105;
	public static final int layoutOptionTypeface;
	public static final int layoutPageFlip;
	public static final int layoutPageFlipBack;
	public static final int layoutPageFlipBox;
	public static final int layoutPinglun;
	public static final int layoutProgress;
	public static final int layoutProgressBox;
	public static final int layoutReadLight;
	public static final int layoutReadMenu;
	public static final int layoutReadOption;
	public static final int layoutReadProgress;
	public static final int layoutReadVote;
	public static final int layoutRoot;
	public static final int layoutTTSMenu;
	public static final int layoutTTSMenuTime;
	public static final int layoutTTSMenuTimeBack;
	public static final int layoutTTSMenuTimeRoot;
	public static final int layoutTTSMenuVoicer;
	public static final int layoutTTSMenuVoicerBack;
	public static final int layoutTTSMenuVoicerRoot;
	public static final int layoutToolBar;
	public static final int layoutTopMore;
	public static final int layoutTuijianpiao;
	public static final int layoutUpdateNotice;
	public static final int layoutVoicer;
	public static final int layoutYuepiao;
	public static final int lin = 2131362906;
	public static final int listview = 2131361871;
	public static final int loadingImageView;
	public static final int loadingTextView;
	public static final int loading_layout;
	public static final int loading_more_info;
	public static final int loading_more_view = 2131362938;
	public static final int lstCloud;
	public static final int lstPageFlip;
	public static final int lstTTSMenuTime;
	public static final int lstTTSMenuVocier;
	public static final int mEditText = 2131362908;
	public static final int mark_delete_text;
	public static final int mark_edit_text;
	public static final int mark_error;
	public static final int mark_note;
	public static final int mark_share;
	public static final int max = 2131362911;
	public static final int name;
	public static final int neutral = 2131362914;
	public static final int night = 2131362915;
	public static final int none = 2131361830;
	public static final int note_delete;
	public static final int note_edit;
	public static final int note_share;
	public static final int note_text;
	public static final int offLightLayout;
	public static final int pbLoading;
	public static final int popup = 2131362969;
	public static final int qd_reader_layoutRoot;
	public static final int qdtoast_img = 2131362966;
	public static final int qdtoast_text = 2131362967;
	public static final int qsvContent = 2131362952;
	public static final int read_screen_style;
	public static final int sbFontSize;
	public static final int scrollHelperLayout = 2131362953;
	public static final int scrollHelperViewStub;
	public static final int scroll_page_view_content;
	/**
	 * scroll_page_view_header is inline while scroll_page_view_content is blank, so a caller that
	 * uses both gets the header number baked into its own code and reads the content number from
	 * this class.
	 */
	public static final int scroll_page_view_header = 2131361819;
	public static final int seekBarLight;
	public static final int seekBarProgress;
	public static final int slidable_content = 2131361820;
	public static final int slidable_panel = 2131361821;
	public static final int speed_down_btn;
	public static final int speed_seek;
	public static final int speed_up_btn;
	public static final int stop_tts_btn;
	public static final int suggesttext = 2131361886;
	public static final int sure = 2131362467;
	public static final int sureOrNeutralLayout = 2131362656;
	public static final int svAlt = 2131362992;
	public static final int tbnSystemLight;
	public static final int text = 2131362841;
	public static final int text_read_buy_activity_text;
	public static final int text_read_buy_autobuy_layout;
	public static final int text_read_buy_banlance;
	public static final int text_read_buy_banlance_dian;
	/**
	 * Within the text_read_buy group, only this field and text_read_buy_capter_this_price_dian
	 * carry literals; the rest of the group is assigned near the end of the static block.
	 */
	public static final int text_read_buy_banlance_layout = 2131363657;
	public static final int text_read_buy_banlance_yue;
	public static final int text_read_buy_capter_this_button;
	public static final int text_read_buy_capter_this_price;
	public static final int text_read_buy_capter_this_price_dian = 2131363665;
	public static final int text_read_buy_capter_this_price_mtm;
	public static final int text_read_buy_capter_this_title;
	public static final int text_read_buy_chapter;
	public static final int text_read_buy_chaptername;
	public static final int text_read_buy_lock;
	public static final int text_read_buy_lock_line1;
	public static final int text_read_buy_lock_line2;
	public static final int text_read_buy_lock_text1;
	public static final int text_read_buy_lock_text2;
	public static final int text_read_buy_other;
	public static final int text_read_buy_other_autobuy_checkbox;
	public static final int text_read_buy_other_autobuy_text;
	public static final int text_read_buy_whole;
	public static final int title = 2131361835;
	public static final int toast_root_view = 2131362965;
	public static final int topmargin = 2131362907;
	public static final int tts_menu_main;
	/**
	 * tts_menu_top is inline, while tts_menu_main and tts_menu_top_speedProcess are blank, with
	 * 2131363017 and 2131363018 set in the static block.
	 */
	public static final int tts_menu_top = 2131363020;
	public static final int tts_menu_top_speedProcess;
	public static final int tuijianpiao_bubble;
	/**
	 * txvAutoBuyNext is inline at 2131363139, but layoutAutoBuyNext and cbxAutoBuyNext are blank
	 * at 2131363138 and 2131363140, so the three can't all be case labels in one switch.
	 */
	public static final int txvAutoBuyNext = 2131363139;
	public static final int txvAutoScroll;
	public static final int txvAutoScrollDecrease;
	public static final int txvAutoScrollIncrease;
	public static final int txvBackColor;
	public static final int txvBookMarkNext;
	public static final int txvBookMarkPre;
	public static final int txvCloudEmpty;
	public static final int txvCustomer;
	public static final int txvCustomerReset;
	public static final int txvDashang;
	public static final int txvDashangValue;
	public static final int txvError;
	public static final int txvFontColor;
	public static final int txvFontSize;
	public static final int txvImgAlt = 2131362993;
	public static final int txvMore;
	public static final int txvOrientation;
	public static final int txvPage;
	public static final int txvPageFlip;
	public static final int txvPinglun;
	public static final int txvPinglunValue;
	public static final int txvProgressTitle;
	public static final int txvProgressValue;
	/**
	 * These five txvRead fields are inline, while the layoutRead fields that share their suffixes
	 * are blank; for example, txvReadMenu is 2131363072, and layoutReadMenu, set in the static
	 * block, is 2131363071.
	 */
	public static final int txvReadLight = 2131363078;
	public static final int txvReadMenu = 2131363072;
	public static final int txvReadOption = 2131363076;
	public static final int txvReadProgress = 2131363074;
	public static final int txvReadVote = 2131363080;
	public static final int txvShareBook;
	public static final int txvStartAutoScroll;
	public static final int txvTTSCloseTime;
	public static final int txvTTSVoicer;
	public static final int txvTime;
	public static final int txvTuijianpiao;
	public static final int txvTuijianpiaoValue;
	public static final int txvTypeface;
	public static final int txvUpdateNotice = 2131363136;
	public static final int txvVerticalSpacing;
	public static final int txvVoicer;
	public static final int txvYuepiao;
	public static final int txvYuepiaoValue;
	/**
	 * unCheckImg (2131362920) and checkImg (2131362919) are both inline, so either can be a case
	 * label or an annotation value.
	 */
	public static final int unCheckImg = 2131362920;
	public static final int update_laiyuan;
	public static final int yuepiao_bubble;
	public static final int yunChapterName;
	/**
	 * The last declaration; any field added without a literal needs exactly one matching
	 * assignment in the static block, or the class won't compile.
	 */
	public static final int yunFrom;

	// Assigned here rather than inline, so these are not compile-time constants.
	static {
		// Runs once, when ViewIds is first initialized; each statement stores a literal and reads
		// no other field, so the lines may be reordered without changing any value.
		author = 2131363133;
		book_img = 2131363132;
		bookmark_local_process = 2131362095;
		bookmark_net_process = 2131362096;
		btnBack = 2131361834;
		btnProgressNext = 2131363127;
		btnProgressPrev = 2131363124;
		btnRetry = 2131362951;
		btnSave = 2131363486;
		btnShare = 2131363487;
		btnok = 2131363484;
		cbxAutoBuyNext = 2131363140;
		cbxUpdateNotice = 2131363137;
		// cvCurrentPager and cvNextPager get their numbers here rather than inline, which is why,
		// unlike cvPrevPager, they can't be used where Java demands a constant expression.
		cvCurrentPager = 2131361795;
		cvNextPager = 2131361796;
		download_title = 2131363015;
		download_tts = 2131363016;
		famousWordText = 2131363514;
		firstpay_sign = 2131363621;
		imgAutoScrollStop = 2131363042;
		imgBack = 2131363062;
		imgBackColor = 2131363054;
		imgBuy = 2131363064;
		imgCustomBG = 2131363097;
		imgFontColor = 2131363056;
		imgFontsizeDecrease = 2131363102;
		imgFontsizeIncrease = 2131363104;
		imgLiBao = 2131363063;
		imgMark = 2131363066;
		imgMenuMore = 2131363067;
		imgPageFlipArrow = 2131363121;
		imgProgressReset = 2131363129;
		imgSpaceDecrease = 2131363106;
		imgSpaceIncrease = 2131363108;
		imgStylebg1 = 2131363088;
		imgStylebg10 = 2131363096;
		imgStylebg2 = 2131363089;
		imgStylebg4 = 2131363090;
		imgStylebg5 = 2131363091;
		imgStylebg6 = 2131363092;
		imgStylebg7 = 2131363093;
		imgStylebg8 = 2131363094;
		imgStylebg9 = 2131363095;
		imgTest = 2131363485;
		imgTimeArrow = 2131363143;
		imgTing = 2131363065;
		imgVoicerArrow = 2131363145;
		// Each blank layout field gets its number here; layoutContainer and layoutOptionSpace are
		// absent because their declarations already assign them, and a final field may be assigned
		// only once.
		layoutAutoBuyNext = 2131363138;
		layoutAutoScroll = 2131363037;
		layoutAutoScrollBox = 2131363038;
		layoutBookDes = 2131362484;
		layoutCloseTime = 2131363026;
		layoutCloud = 2131363130;
		layoutCloudBack = 2131363045;
		layoutCloudData = 2131363043;
		layoutCloudDataBox = 2131363044;
		layoutColorPanel = 2131363051;
		layoutColorPanelBox = 2131363052;
		layoutColorPicker = 2131363057;
		layoutDashang = 2131362932;
		layoutFontSize = 2131363099;
		layoutLight = 2131363083;
		layoutLightBox = 2131363084;
		layoutLstCloud = 2131363046;
		layoutMenuBottom = 2131363068;
		layoutMenuTop = 2131363060;
		layoutMenuTopBox = 2131363061;
		layoutOption = 2131363098;
		layoutOptionBottom = 2131363101;
		layoutOptionPageFlip = 2131363111;
		layoutOptionTypeface = 2131363109;
		layoutPageFlip = 2131363116;
		layoutPageFlipBack = 2131363118;
		layoutPageFlipBox = 2131363117;
		layoutPinglun = 2131362935;
		layoutProgress = 2131363122;
		layoutProgressBox = 2131363123;
		layoutReadLight = 2131363077;
		layoutReadMenu = 2131363071;
		layoutReadOption = 2131363075;
		layoutReadProgress = 2131363073;
		layoutReadVote = 2131363079;
		layoutRoot = 2131362768;
		layoutTTSMenu = 2131363019;
		layoutTTSMenuTime = 2131363030;
		layoutTTSMenuTimeBack = 2131363031;
		layoutTTSMenuTimeRoot = 2131363029;
		layoutTTSMenuVoicer = 2131363034;
		layoutTTSMenuVoicerBack = 2131363035;
		layoutTTSMenuVoicerRoot = 2131363033;
		layoutToolBar = 2131363070;
		layoutTopMore = 2131363131;
		layoutTuijianpiao = 2131362928;
		layoutUpdateNotice = 2131363135;
		layoutVoicer = 2131363024;
		layoutYuepiao = 2131362924;
		loadingImageView = 2131362769;
		loadingTextView = 2131362770;
		loading_layout = 2131362954;
		loading_more_info = 2131362939;
		lstCloud = 2131363047;
		lstPageFlip = 2131363119;
		lstTTSMenuTime = 2131363032;
		lstTTSMenuVocier = 2131363036;
		// For these mark and note fields, a changed number reaches callers once ViewIds is
		// rebuilt, because callers read the field at run time instead of holding a copy.
		mark_delete_text = 2131363489;
		mark_edit_text = 2131363488;
		mark_error = 2131363492;
		mark_note = 2131363490;
		mark_share = 2131363491;
		name = 2131362468;
		note_delete = 2131363512;
		note_edit = 2131363511;
		note_share = 2131363513;
		note_text = 2131363510;
		offLightLayout = 2131363081;
		pbLoading = 2131361843;
		qd_reader_layoutRoot = 2131361814;
		read_screen_style = 2131363134;
		sbFontSize = 2131363103;
		scrollHelperViewStub = 2131363082;
		scroll_page_view_content = 2131361818;
		seekBarLight = 2131363085;
		seekBarProgress = 2131363128;
		speed_down_btn = 2131363021;
		speed_seek = 2131363022;
		speed_up_btn = 2131363023;
		stop_tts_btn = 2131363028;
		tbnSystemLight = 2131363086;
		// The blank text_read_buy fields; text_read_buy_banlance_layout and
		// text_read_buy_capter_this_price_dian are missing here because their declarations carry
		// literals.
		text_read_buy_activity_text = 2131363666;
		text_read_buy_autobuy_layout = 2131363667;
		text_read_buy_banlance = 2131363659;
		text_read_buy_banlance_dian = 2131363660;
		text_read_buy_banlance_yue = 2131363658;
		text_read_buy_capter_this_button = 2131363661;
		text_read_buy_capter_this_price = 2131363663;
		text_read_buy_capter_this_price_mtm = 2131363664;
		text_read_buy_capter_this_title = 2131363662;
		text_read_buy_chapter = 2131363650;
		text_read_buy_chaptername = 2131363649;
		text_read_buy_lock = 2131363652;
		text_read_buy_lock_line1 = 2131363653;
		text_read_buy_lock_line2 = 2131363656;
		text_read_buy_lock_text1 = 2131363654;
		text_read_buy_lock_text2 = 2131363655;
		text_read_buy_other = 2131363651;
		text_read_buy_other_autobuy_checkbox = 2131363668;
		text_read_buy_other_autobuy_text = 2131363669;
		text_read_buy_whole = 2131363648;
		tts_menu_main = 2131363017;
		tts_menu_top_speedProcess = 2131363018;
		tuijianpiao_bubble = 2131362931;
		txvAutoScroll = 2131363040;
		txvAutoScrollDecrease = 2131363039;
		txvAutoScrollIncrease = 2131363041;
		txvBackColor = 2131363053;
		txvBookMarkNext = 2131362099;
		txvBookMarkPre = 2131362098;
		txvCloudEmpty = 2131363048;
		txvCustomer = 2131363058;
		txvCustomerReset = 2131363059;
		txvDashang = 2131362933;
		txvDashangValue = 2131362934;
		txvError = 2131362950;
		txvFontColor = 2131363055;
		txvFontSize = 2131363100;
		txvMore = 2131363115;
		txvOrientation = 2131363114;
		txvPage = 2131363112;
		txvPageFlip = 2131363120;
		txvPinglun = 2131362936;
		txvPinglunValue = 2131362937;
		txvProgressTitle = 2131363125;
		txvProgressValue = 2131363126;
		txvShareBook = 2131363141;
		txvStartAutoScroll = 2131363113;
		txvTTSCloseTime = 2131363027;
		txvTTSVoicer = 2131363025;
		txvTime = 2131363142;
		txvTuijianpiao = 2131362929;
		txvTuijianpiaoValue = 2131362930;
		txvTypeface = 2131363110;
		txvVerticalSpacing = 2131363107;
		txvVoicer = 2131363144;
		txvYuepiao = 2131362925;
		txvYuepiaoValue = 2131362926;
		update_laiyuan = 2131362097;
		yuepiao_bubble = 2131362927;
		yunChapterName = 2131363049;
		// Last assignment of the block; a blank final declared above but never assigned here fails
		// compilation rather than defaulting to 0.
		yunFrom = 2131363050;
	}

	/**
	 * Public and stateless: all it can do is the optional print below, so a ViewIds instance
	 * offers nothing the static fields don't already give.
	 */
	public ViewIds() {
		// Only when NotDoVerifyClasses.DO_VERIFY_CLASSES is true does it print the AntiLazyLoad
		// class object to standard output; with the flag false, the constructor does nothing else.
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
}
