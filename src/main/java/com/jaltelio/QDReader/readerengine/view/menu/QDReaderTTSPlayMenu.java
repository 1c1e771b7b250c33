/*
 * Builds the text-to-speech control panel: a main strip with speed buttons, a speed slider, a stop
 * button, and rows that open a voicer list and a close-time list. Each list panel slides in over
 * the main strip. Every click lands in onClick, which dispatches by view id and keeps three flags
 * (isMainShowing, isVoicerShowing, isTimeShowing) recording which panel is up. A tap that hits no
 * row toggles the menu and pauses or resumes speech. Speed, voice and close time are read from the
 * SpeechManager and written back to it, and the TTSPlayCallback must be set before the speed or
 * stop buttons are used. startCloseTimer schedules a TTSRefreshTimerTask every minute, and
 * cancelCloseTimer stops it and clears the handler's pending messages.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.VoiceInfo;
import com.jaltelio.QDReader.components.tts.SpeechManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.ThemeUtil;
import com.jaltelio.QDReader.readerengine.AnimRes;
import com.jaltelio.QDReader.readerengine.ArrayRes;
import com.jaltelio.QDReader.readerengine.ColorRes;
import com.jaltelio.QDReader.readerengine.DrawableIds;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.widget.QDPopupWindow;

import java.util.ArrayList;
import java.util.Timer;

public class QDReaderTTSPlayMenu extends LinearLayout implements View.OnClickListener {
    private Animation mainExitAnim;
    private Animation timeEnterAnim;
    private Animation timeExitAnim;
    private Animation voicerEnterAnim;
    private Animation voicerExitAnim;
    private RelativeLayout timeBackLayout;
    private ListView timeListView;
    TTSTimeAdapter timeAdapter;
    /**
     * Labels for the close-time list, loaded from resources in init.
     */
    String[] timeArray;
    /**
     * Epoch time in milliseconds, held as a string, at which speaking should stop. Every change is
     * also written to the SpeechManager's expiry time.
     */
    private String closeTime;
    private int playMenuFlag;
    /**
     * Together with isMainShowing, these flags say which panel is on screen. onClick and hideMenu
     * choose their branch from them.
     */
    private boolean isVoicerShowing;
    private boolean isTimeShowing;
    /**
     * Created on first use in startCloseTimer as a daemon Timer, and dropped again in
     * cancelCloseTimer.
     */
    Timer timer;
    LayoutInflater inflater;
    private QDPopupWindow popupWindow;
    TTSPlayCallback callBack;
    TextView speedText;
    private RelativeLayout rootLayout;
    private LinearLayout menuLayout;
    private TextView speedUpBtn;
    private TextView speedDownBtn;
    private TextView stopBtn;
    private SeekBar speedSeekBar;
    private RelativeLayout voicerLayout;
    private RelativeLayout closeTimeLayout;
    TextView voicerText;
    private TextView closeTimeText;
    private LinearLayout voicerRootLayout;
    private LinearLayout voicerMenuLayout;
    private RelativeLayout voicerBackLayout;
    private ListView voicerListView;
    TTSVoicerAdapter voicerAdapter;
    /**
     * The voices from SpeechManager, with a final "more" entry appended by init and
     * refreshVoicerList.
     */
    ArrayList<VoiceInfo> voicerList;
    private LinearLayout timeRootLayout;
    private LinearLayout timeMenuLayout;
    private LinearLayout mainMenuLayout;
    private Animation mainEnterAnim;
    /**
     * Position in timeValues of the chosen close-time option, or -1 when none is chosen. The time
     * panel's back row acts on it.
     */
    int selectedTimeIndex;
    private boolean isMainShowing;
    /**
     * Minutes passed to startCloseTimer for each close-time list position.
     */
    int[] timeValues;
    /**
     * A TTSMessageHandler bound to this menu. cancelCloseTimer removes all of its pending
     * callbacks and messages.
     */
    Handler handler;
    Context context;
    SpeechManager speechManager;

    /**
     * Static bridge that lets other classes in the package start the close timer, which is private
     * to this class.
     */
    static void access$1000(QDReaderTTSPlayMenu menu, int minutes) {
        menu.startCloseTimer(minutes);
    }

    /**
     * Sets only the field defaults. context and speechManager stay unset, and neither init nor
     * initListener runs, so no child views are built through this constructor.
     */
    public QDReaderTTSPlayMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectedTimeIndex = -1;
        this.isMainShowing = true;
        this.timeValues = new int[]{15, 30, 60, 90};
        this.handler = new TTSMessageHandler(this);
    }

    /**
     * context and speechManager must be stored before init, because init reads both. init must
     * also run before initListener, because the listeners attach to the views that init finds.
     */
    public QDReaderTTSPlayMenu(Context context, SpeechManager speechManager) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.selectedTimeIndex = -1;
        this.isMainShowing = true;
        this.timeValues = new int[]{15, 30, 60, 90};
        this.handler = new TTSMessageHandler(this);
        this.context = context;
        this.speechManager = speechManager;
        init();
        initListener();
    }

    /**
     * Loads the list labels and animations, builds the voice list, inflates the layout and looks
     * up each child view, and binds both list adapters. It then shows the current voice and the
     * close time.
     */
    private void init() {
        this.timeArray = this.context.getResources().getStringArray(ArrayRes.read_tts_time_array);
        this.inflater = LayoutInflater.from(this.context);
        this.mainEnterAnim = AnimationUtils.loadAnimation(this.context, AnimRes.reader_menu_bottom_enter);
        this.mainExitAnim = AnimationUtils.loadAnimation(this.context, AnimRes.reader_menu_bottom_exit);
        this.timeEnterAnim = AnimationUtils.loadAnimation(this.context, AnimRes.slide_in_right);
        this.timeExitAnim = AnimationUtils.loadAnimation(this.context, AnimRes.slide_out_right);
        this.voicerEnterAnim = AnimationUtils.loadAnimation(this.context, AnimRes.slide_in_right);
        this.voicerExitAnim = AnimationUtils.loadAnimation(this.context, AnimRes.slide_out_right);
        // A null result becomes an empty list so the "more" entry can still be appended, and that
        // entry always ends up last.
        this.voicerList = this.speechManager.loadVoicers(false);
        if (this.voicerList == null) {
            this.voicerList = new ArrayList<>();
        }
        VoiceInfo voiceInfo = new VoiceInfo();
        voiceInfo.nickname = this.context.getString(ReaderStringResources.gengduo_title);
        voiceInfo.name = "more";
        this.voicerList.add(voiceInfo);
        setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent, then added to this layout at full width and wrapped height
        // near the end of init.
        this.rootLayout = (RelativeLayout) this.inflater.inflate(LayoutIds.reader_tts_menu_layout, null);
        this.menuLayout = (LinearLayout) this.rootLayout.findViewById(ViewIds.layoutTTSMenu);
        this.speedText = (TextView) this.rootLayout.findViewById(ViewIds.tts_menu_top_speedProcess);
        // The label and the slider both start at the manager's current speed.
        this.speedText.setText("" + this.speechManager.getSpeed());
        this.speedUpBtn = (TextView) this.rootLayout.findViewById(ViewIds.speed_up_btn);
        this.speedDownBtn = (TextView) this.rootLayout.findViewById(ViewIds.speed_down_btn);
        this.speedSeekBar = (SeekBar) this.rootLayout.findViewById(ViewIds.speed_seek);
        this.speedSeekBar.setProgress(this.speechManager.getSpeed());
        this.stopBtn = (TextView) this.rootLayout.findViewById(ViewIds.stop_tts_btn);
        this.timeRootLayout = (LinearLayout) this.rootLayout.findViewById(ViewIds.layoutTTSMenuTimeRoot);
        this.timeMenuLayout = (LinearLayout) this.rootLayout.findViewById(ViewIds.layoutTTSMenuTime);
        this.mainMenuLayout = (LinearLayout) this.rootLayout.findViewById(ViewIds.tts_menu_main);
        this.voicerLayout = (RelativeLayout) this.rootLayout.findViewById(ViewIds.layoutVoicer);
        this.closeTimeLayout = (RelativeLayout) this.rootLayout.findViewById(ViewIds.layoutCloseTime);
        this.voicerText = (TextView) this.rootLayout.findViewById(ViewIds.txvTTSVoicer);
        this.closeTimeText = (TextView) this.rootLayout.findViewById(ViewIds.txvTTSCloseTime);
        this.timeBackLayout = (RelativeLayout) this.rootLayout.findViewById(ViewIds.layoutTTSMenuTimeBack);
        this.timeListView = (ListView) this.rootLayout.findViewById(ViewIds.lstTTSMenuTime);
        this.timeAdapter = new TTSTimeAdapter(this);
        this.timeListView.setAdapter(this.timeAdapter);
        this.voicerRootLayout = (LinearLayout) this.rootLayout.findViewById(ViewIds.layoutTTSMenuVoicerRoot);
        this.voicerMenuLayout = (LinearLayout) this.rootLayout.findViewById(ViewIds.layoutTTSMenuVoicer);
        this.voicerBackLayout = (RelativeLayout) this.rootLayout.findViewById(ViewIds.layoutTTSMenuVoicerBack);
        this.voicerListView = (ListView) this.rootLayout.findViewById(ViewIds.lstTTSMenuVocier);
        this.voicerAdapter = new TTSVoicerAdapter(this);
        this.voicerListView.setAdapter(this.voicerAdapter);
        addView(this.rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Both of these use views found above, so they run last.
        initVoicerName();
        refreshCloseTime();
    }

    /**
     * Shows the nickname of the first voice whose name equals the manager's current voice name. If
     * none matches, the label keeps its layout text.
     */
    private void initVoicerName() {
        for (int i = 0; i < this.voicerList.size(); i++) {
            VoiceInfo voiceInfo = this.voicerList.get(i);
            if (voiceInfo.name.equals(this.speechManager.getVoiceName())) {
                this.voicerText.setText(voiceInfo.nickname);
                return;
            }
        }
    }

    private void initListener() {
        // The menu listens for its own clicks, so taps that hit no child reach the last branches
        // of onClick.
        setOnClickListener(this);
        this.speedUpBtn.setOnClickListener(this);
        this.speedDownBtn.setOnClickListener(this);
        this.stopBtn.setOnClickListener(this);
        this.timeBackLayout.setOnClickListener(this);
        this.voicerLayout.setOnClickListener(this);
        this.closeTimeLayout.setOnClickListener(this);
        this.voicerBackLayout.setOnClickListener(this);
        this.speedSeekBar.setOnSeekBarChangeListener(new TTSSeekBarListener(this));
        this.timeListView.setOnItemClickListener(new TTSTimeItemClickListener(this));
        this.voicerListView.setOnItemClickListener(new TTSVoicerItemClickListener(this));
    }

    /**
     * Fills the main, time and voicer layouts with backgroundColor, and tints the views selected
     * by the string keys given to ThemeUtil with textColor. The stop button gets a new background,
     * which is then tinted as well.
     */
    public void applyTheme(int backgroundColor, int textColor, int speedBarColor) {
        this.playMenuFlag = speedBarColor;
        ThemeUtil.applyColor(this.menuLayout, backgroundColor);
        ThemeUtil.applyColor(this.timeMenuLayout, backgroundColor);
        ThemeUtil.applyColor(this.mainMenuLayout, "readmenu_line", textColor);
        ThemeUtil.applyColor(this.menuLayout, "readmenu_txv", textColor);
        ThemeUtil.applyColor(this.menuLayout, "readmenu_img", textColor);
        ThemeUtil.applyColor(this.timeBackLayout, "readmenu_txv", textColor);
        ThemeUtil.applyColor(this.timeBackLayout, "readmenu_img", textColor);
        ThemeUtil.applyColor(this.voicerMenuLayout, backgroundColor);
        ThemeUtil.applyColor(this.voicerMenuLayout, "readmenu_line", textColor);
        ThemeUtil.applyColor(this.voicerBackLayout, "readmenu_txv", textColor);
        ThemeUtil.applyColor(this.voicerBackLayout, "readmenu_img", textColor);
        // setTextBgDrawable must run first so the tint on the next line reaches the new background
        // rather than the one it replaces.
        setTextBgDrawable(this.stopBtn);
        ThemeUtil.applyColor(this.stopBtn.getBackground(), textColor);
        ThemeUtil.applyColor(this.stopBtn, textColor);
    }

    /**
     * Builds a state list for the stop button. The first state set uses the plain stop shape, and
     * each later set uses one shape filled with the toolbar press color. A StateListDrawable shows
     * the first set that matches, so the order of these calls decides what appears.
     */
    private void setTextBgDrawable(TextView textView) {
        GradientDrawable gradientDrawable = (GradientDrawable) getResources()
                .getDrawable(DrawableIds.readmenu_tts_stop_bg_selected_shape);
        gradientDrawable.setColor(getResources().getColor(ColorRes.readmenu_toolbar_press_color));
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-16842908, -16842913, -16842919},
                getResources().getDrawable(DrawableIds.readmenu_tts_stop_bg_shape));
        stateListDrawable.addState(new int[]{-16842908, 16842913, -16842919}, gradientDrawable);
        stateListDrawable.addState(new int[]{16842908, -16842913, -16842919}, gradientDrawable);
        stateListDrawable.addState(new int[]{16842908, 16842913, -16842919}, gradientDrawable);
        stateListDrawable.addState(new int[]{16842913, 16842919}, gradientDrawable);
        stateListDrawable.addState(new int[]{16842919}, gradientDrawable);
        textView.setBackgroundDrawable(stateListDrawable);
    }

    @Override
    public void onClick(View view) {
        // Branches by view id. The last two branches catch clicks whose id matches none of the
        // rows, such as the menu itself.
        int id = view.getId();
        if (id == ViewIds.speed_up_btn) {
            // The new speed is read back from the manager for the slider and the label, so the
            // display follows whatever value the manager keeps. The callback then restarts and
            // refreshes speech.
            this.speechManager.setSpeed(this.speechManager.getSpeed() + 1);
            this.speedSeekBar.setProgress(this.speechManager.getSpeed());
            this.speedText.setText("" + this.speechManager.getSpeed());
            this.callBack.onRestart();
            this.callBack.onRefresh();
        } else if (id == ViewIds.speed_down_btn) {
            this.speechManager.setSpeed(this.speechManager.getSpeed() - 1);
            this.speedSeekBar.setProgress(this.speechManager.getSpeed());
            this.speedText.setText("" + this.speechManager.getSpeed());
            this.callBack.onRestart();
            this.callBack.onRefresh();
        } else if (id == ViewIds.stop_tts_btn) {
            // The stop button only calls the callback's onShowMore; this method does not stop
            // speech itself.
            this.callBack.onShowMore();
        } else if (id == ViewIds.layoutVoicer) {
            showVoicerPanel();
        } else if (id == ViewIds.layoutTTSMenuVoicerBack) {
            hideVoicerPanel(true);
        } else if (id == ViewIds.layoutCloseTime) {
            showTimePanel();
        } else if (id == ViewIds.layoutTTSMenuTimeBack) {
            // Leaving the time panel applies the choice. -1 clears the close time; otherwise, for
            // example, index 2 starts a 60-minute timer.
            if (this.selectedTimeIndex == -1) {
                clearCloseTime();
            } else {
                startCloseTimer(this.timeValues[this.selectedTimeIndex]);
            }
            hideTimePanel(true);
        } else if (!this.isMainShowing && !this.isVoicerShowing && !this.isTimeShowing) {
            showMainMenu();
        } else {
            hideMenu();
        }
    }

    /**
     * Slides the main strip out to the left and the voicer panel in from the right. The exit
     * animation is reloaded and its listener cleared, so no earlier listener fires.
     */
    private void showVoicerPanel() {
        this.isMainShowing = false;
        this.mainExitAnim = AnimationUtils.loadAnimation(this.context, AnimRes.slide_out_left);
        this.mainExitAnim.setAnimationListener(null);
        this.mainMenuLayout.setVisibility(View.INVISIBLE);
        this.mainMenuLayout.startAnimation(this.mainExitAnim);
        this.isVoicerShowing = true;
        this.voicerRootLayout.setVisibility(View.VISIBLE);
        this.voicerRootLayout.startAnimation(this.voicerEnterAnim);
    }

    /**
     * With backToMain, the panel slides out to the right and the main strip slides back in from
     * the left. Without it, the panel drops out with the bottom-exit animation and the main strip
     * stays hidden.
     */
    private void hideVoicerPanel(boolean backToMain) {
        this.isVoicerShowing = false;
        if (backToMain) {
            this.voicerExitAnim = AnimationUtils.loadAnimation(this.context, AnimRes.slide_out_right);
            this.voicerRootLayout.setVisibility(View.INVISIBLE);
            this.voicerRootLayout.startAnimation(this.voicerExitAnim);
            this.isMainShowing = true;
            this.mainEnterAnim = AnimationUtils.loadAnimation(this.context, AnimRes.slide_in_left);
            this.mainMenuLayout.setVisibility(View.VISIBLE);
            this.mainMenuLayout.startAnimation(this.mainEnterAnim);
            return;
        }
        this.voicerExitAnim = AnimationUtils.loadAnimation(this.context, AnimRes.reader_menu_bottom_exit);
        this.voicerRootLayout.setVisibility(View.INVISIBLE);
        this.voicerRootLayout.startAnimation(this.voicerExitAnim);
    }

    /**
     * Follows the same pattern as showVoicerPanel, but for the close-time list.
     */
    private void showTimePanel() {
        this.isTimeShowing = true;
        this.isMainShowing = false;
        this.mainExitAnim = AnimationUtils.loadAnimation(this.context, AnimRes.slide_out_left);
        this.mainExitAnim.setAnimationListener(null);
        this.mainMenuLayout.setVisibility(View.INVISIBLE);
        this.mainMenuLayout.startAnimation(this.mainExitAnim);
        this.isTimeShowing = true;
        this.timeRootLayout.setVisibility(View.VISIBLE);
        this.timeRootLayout.startAnimation(this.timeEnterAnim);
    }

    /**
     * Only the backToMain path refreshes the close-time label before the main strip returns. The
     * other path just drops the panel out with the bottom-exit animation.
     */
    final void hideTimePanel(boolean backToMain) {
        this.isTimeShowing = false;
        if (backToMain) {
            refreshCloseTime();
            this.timeExitAnim = AnimationUtils.loadAnimation(this.context, AnimRes.slide_out_right);
            this.timeRootLayout.setVisibility(View.INVISIBLE);
            this.timeRootLayout.startAnimation(this.timeExitAnim);
            this.isMainShowing = true;
            this.mainEnterAnim = AnimationUtils.loadAnimation(this.context, AnimRes.slide_in_left);
            this.mainMenuLayout.setVisibility(View.VISIBLE);
            this.mainMenuLayout.startAnimation(this.mainEnterAnim);
            return;
        }
        this.timeExitAnim = AnimationUtils.loadAnimation(this.context, AnimRes.reader_menu_bottom_exit);
        this.timeRootLayout.setVisibility(View.INVISIBLE);
        this.timeRootLayout.startAnimation(this.timeExitAnim);
    }

    /**
     * Showing the main strip pauses speech; each path of hideMenu resumes it.
     */
    private void showMainMenu() {
        this.isMainShowing = true;
        this.mainEnterAnim = AnimationUtils.loadAnimation(this.context, AnimRes.reader_menu_bottom_enter);
        this.mainMenuLayout.setVisibility(View.VISIBLE);
        this.mainMenuLayout.startAnimation(this.mainEnterAnim);
        this.speechManager.pauseSpeaking();
    }

    /**
     * Closes only the top-most layer: the voicer panel first, then the time panel, else the main
     * strip. Speech resumes in all three cases.
     */
    private void hideMenu() {
        if (this.isVoicerShowing) {
            hideVoicerPanel(false);
            this.speechManager.resumeSpeaking();
        } else if (this.isTimeShowing) {
            hideTimePanel(false);
            this.speechManager.resumeSpeaking();
        } else {
            this.isMainShowing = false;
            this.mainExitAnim = AnimationUtils.loadAnimation(this.context, AnimRes.reader_menu_bottom_exit);
            this.mainMenuLayout.setVisibility(View.INVISIBLE);
            this.mainMenuLayout.startAnimation(this.mainExitAnim);
            this.speechManager.resumeSpeaking();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // menu key closes the popup window
        if (keyCode == KeyEvent.KEYCODE_MENU && this.popupWindow.isShowing()) {
            // Needs setPopWin to have been called. After dismissing, the voicer and time flags are
            // cleared, but isMainShowing is left unchanged.
            this.popupWindow.dismiss();
            this.isTimeShowing = false;
            this.isVoicerShowing = false;
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Rebuilds the voice list the same way init does, with "more" appended last, and notifies the
     * adapter. voicerText is not updated here.
     */
    public void refreshVoicerList() {
        this.voicerList = this.speechManager.loadVoicers(false);
        if (this.voicerList == null) {
            this.voicerList = new ArrayList<>();
        }
        VoiceInfo voiceInfo = new VoiceInfo();
        voiceInfo.nickname = this.context.getString(ReaderStringResources.gengduo_title);
        voiceInfo.name = "more";
        this.voicerList.add(voiceInfo);
        if (this.voicerAdapter != null) {
            this.voicerAdapter.notifyDataSetChanged();
        }
    }

    public void setPopWin(QDPopupWindow qDPopupWindow) {
        this.popupWindow = qDPopupWindow;
    }

    public void refreshCloseTime() {
        // Reads the stored expiry, shows the time left, and writes the resolved expiry back, so a
        // missing value is replaced by a stored number.
        this.closeTime = this.speechManager.getExpiryTime();
        long currentTimeMillis = System.currentTimeMillis();
        long closeAt;
        if (this.closeTime == null) {
            // no close time stored yet: use a time far in the future
            closeAt = 1039228928L + currentTimeMillis;
        } else if (!TextUtils.isEmpty(this.closeTime)) {
            // A non-empty string must parse as a long. An empty string counts as already expired.
            closeAt = Long.parseLong(this.closeTime);
        } else {
            closeAt = currentTimeMillis;
        }
        long remaining = closeAt - currentTimeMillis;
        if (remaining > 0L) {
            String valueOf;
            // floor is the whole hours left and floor2 the leftover minutes. A remaining time of
            // 5,400,000 ms gives floor 1 and floor2 30.
            int floor = (int) Math.floor(remaining / 3.6E06F);
            int floor2 = (int) Math.floor(remaining / 60000.0F) % 60;
            // Minutes from 10 to 59 show as they are, minutes from 1 to 9 get a leading zero, and
            // 0 shows as "00".
            if (floor2 >= 10 && floor2 < 60) {
                valueOf = String.valueOf(floor2);
            } else if (floor2 >= 10 || floor2 <= 0) {
                valueOf = "00";
            } else {
                valueOf = "0" + floor2;
            }
            // The hour is shown only when fewer than two are left, as one digit after "0", so
            // 5,400,000 ms reads "01:30". Two hours or more reads "00:00".
            if (floor < 2) {
                valueOf = "0" + floor + ":" + valueOf;
            } else {
                valueOf = "00:00";
            }
            this.closeTimeText.setText(valueOf);
        } else {
            this.closeTimeText.setText("00:00");
        }
        // Stored even when the value came from a default, so the next read finds a number.
        this.closeTime = String.valueOf(closeAt);
        this.speechManager.setExpiryTime(this.closeTime);
    }

    /**
     * Sets the expiry that many minutes from now, resumes speech, and schedules
     * TTSRefreshTimerTask every 60 s after a 60 s delay.
     */
    private void startCloseTimer(int minutes) {
        // For 15 minutes this is now plus 900,000 ms.
        this.closeTime = String.valueOf(System.currentTimeMillis() + minutes * 60 * 1000);
        this.speechManager.setExpiryTime(this.closeTime);
        this.speechManager.resumeSpeaking();
        // An existing timer is reused. Each call adds another repeating task to it, and only
        // cancelCloseTimer removes them.
        if (this.timer == null) {
            this.timer = new Timer(true);
        }
        this.timer.schedule(new TTSRefreshTimerTask(this), 60000L, 60000L);
    }

    private void clearCloseTime() {
        // Pushes the expiry ahead by the same offset refreshCloseTime uses for a missing value,
        // instead of clearing the stored string.
        this.closeTime = String.valueOf(System.currentTimeMillis() + 1039228928L);
        this.speechManager.setExpiryTime(this.closeTime);
    }

    /**
     * Cancelling the Timer ends every refresh task scheduled on it, and the handler loses all
     * pending messages and callbacks. A later startCloseTimer creates a new Timer.
     */
    public void cancelCloseTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Must be set before any speed or stop click, because onClick calls it without a null check.
     */
    public void setPlayMenuCallBack(TTSPlayCallback callBack) {
        this.callBack = callBack;
    }
}
