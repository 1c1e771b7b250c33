/*
 * Runs a reader settings screen: onCreate binds the views, then refreshSettings copies the stored
 * QDReaderUserSetting values onto the toggles and the padding label, so bindSettingViews must run
 * first. Each toggle listener writes its new state straight back to the settings, and onClick
 * dispatches taps by view id to other activities, list dialogs or system calls. The intent field
 * is reused by every navigation branch, and cacheManager is created lazily on the first tap of the
 * offline entry, reloaded in onResume and released in onDestroy. Login opened from its own entry
 * returns through onActivityResult with request code 100.
 */
package com.jaltelio.QDReader;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.components.tts.SpeechManager;
import com.jaltelio.QDReader.components.utils.WeiXinUtil;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.readerengine.view.menu.MenuPopupController;
import com.jaltelio.QDReader.readerengine.view.menu.QDReaderMenu;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.view.dialog.ListDialogBuilder;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.jaltelio.QDReader.widget.toggbutton.ToggleButton;
import com.jaltelio.QDReader.widget.toggbutton.ToggleButton.OnToggleChanged;

import java.io.File;
import java.io.FileFilter;

public class MoreActivity extends BaseActivity implements View.OnClickListener
{
    private TextView backButton;
    private TextView titleText;
    
    private RelativeLayout autoBuyLayout;
    private RelativeLayout upgradeLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout weixinLayout;
    private RelativeLayout customFontLayout;
    private RelativeLayout fontNameLayout;
    private RelativeLayout keepScreenLayout;
    private RelativeLayout screenTimeoutLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout privacyLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout loginLayout;
    RelativeLayout offlineLayout;
    private ToggleButton volumeKeyToggle;
    private ToggleButton wifiOnlyToggle;
    ToggleButton pageTurnToggle;
    private ToggleButton keepScreenToggle;
    
    private Intent intent;

    TextView fontNameText;
    String[] fontNames;
    QDReaderUserSetting userSetting;
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the padding list dialog.
     */
    public final int menuDialogId = 3;
    /**
     * Empty book handed to readerMenu; only readerMenu's setSettingFont is used from this screen.
     */
    private ShelfBook menuData;
    QDReaderMenu readerMenu;
    
    MenuPopupController menuHelper;
    
    /**
     * Stays null until the offline entry is tapped, so onResume and onDestroy must null-check it.
     */
    private SpeechManager cacheManager;
    private Handler handler = new MoreHandler(this);
    
    public MoreActivity()
    {
        // References AntiLazyLoad so the class is not verified ahead of time
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.more_activity);
        userSetting = QDReaderUserSetting.getInstance();
        bindTopViews();
        bindSettingViews();
        refreshSettings();
    }
    
    
    
    @Override
	protected void onResume()
	{
    	// Voicer list is reloaded only once the offline entry has created the manager, so that
    	// returning here picks up changes made elsewhere.
    	if (cacheManager != null)
    	{
    		cacheManager.reloadVoicers();
    	}
		super.onResume();
	}



	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Code 100 is the request code used by the login entry in onClick; a successful login
    	// closes this screen, while a cancelled one leaves it open.
    	if(requestCode == 100 && resultCode == RESULT_OK)
    	{
    		this.finish();
    	}
    }



	private void bindTopViews()
    {
        backButton = (TextView)findViewById(R.id.back_btn);
        titleText = (TextView)findViewById(R.id.title_txt);        
        titleText.setText(getResources().getString(R.string.share_more));
        backButton.setOnClickListener(this);
    }
    
    private void bindSettingViews()
    {
        pageTurnToggle = (ToggleButton)findViewById(R.id.layout_autodownload_toggle);
        volumeKeyToggle = (ToggleButton)findViewById(R.id.layout_no_img_read_toggle);
        autoBuyLayout = (RelativeLayout)findViewById(R.id.auto_buy_layout_view);
        upgradeLayout = (RelativeLayout)findViewById(R.id.upgrade_layout_view);
        clearCacheLayout = (RelativeLayout)findViewById(R.id.clear_cache_layout);
        offlineLayout = (RelativeLayout)findViewById(R.id.offline_layout_view);
        screenTimeoutLayout = (RelativeLayout)findViewById(R.id.screen_timeout_layout_view);
        customFontLayout = (RelativeLayout)findViewById(R.id.custom_font_layout_view);
        fontNameLayout = (RelativeLayout)findViewById(R.id.readerpadding);
        fontNameText = (TextView)findViewById(R.id.readerpadding_text);
        keepScreenLayout = (RelativeLayout)findViewById(R.id.keep_screen_layout_view);
        keepScreenToggle = (ToggleButton)findViewById(R.id.layout_keep_screen_toggle);
        menuData = new ShelfBook();
        // Built here because the padding dialog in onCreateDialog applies the chosen index through
        // it.
        readerMenu = new QDReaderMenu(MoreActivity.this, userSetting,menuData);
        
        wifiOnlyToggle = (ToggleButton)findViewById(R.id.layout_wifi_download_toggle);
        
        helpLayout = (RelativeLayout)findViewById(R.id.help_layout_view);
        privacyLayout = (RelativeLayout)findViewById(R.id.privacy_layout_view);
        aboutLayout = (RelativeLayout)findViewById(R.id.about_layout_view);
        weixinLayout = (RelativeLayout)findViewById(R.id.weixin_layout_view);
        loginLayout = (RelativeLayout)findViewById(R.id.login_layout_view);
        
        pageTurnToggle.setOnToggleChanged(new OnToggleChanged(){
			@Override
			public void onToggle(boolean on)
			{
				// Stores 1 for on and 0 for off; refreshSettings reads it back through
				// isAutoDownloadNextChapter.
				if(on)
				{
					QDReaderUserSetting.getInstance().setIsAutoDownloadNextChapter(1);
					trackEvent("qd_D31",false);
				}
				else
				{
					QDReaderUserSetting.getInstance().setIsAutoDownloadNextChapter(0);
				}
			}
        });
        volumeKeyToggle.setOnToggleChanged(new OnToggleChanged(){
			@Override
			public void onToggle(boolean on)
			{
				// Inverted mapping: on stores 0 and off stores 1, matching refreshSettings, which
				// shows the toggle off only when the stored value is 1.
				if(on)
				{
					 userSetting.setReadTextNoImage(0);
					 trackEvent("qd_D33",false);
				}
				else
				{
					userSetting.setReadTextNoImage(1);
					 trackEvent("qd_D34",false);
				}
			}
       });

        keepScreenToggle.setOnToggleChanged(new OnToggleChanged(){
			@Override
			public void onToggle(boolean on)
			{
				// Besides storing 1 or 0, the flag is applied to this window at once, so the
				// screen stays awake while this screen is shown.
				if(on)
				{
					 userSetting.setVolumeKeyPage(1);
					 getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				else
				{
					userSetting.setVolumeKeyPage(0);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
       });
        
        autoBuyLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);
        screenTimeoutLayout.setOnClickListener(this);
        customFontLayout.setOnClickListener(this);
        fontNameLayout.setOnClickListener(this);
        
        wifiOnlyToggle.setOnToggleChanged(new OnToggleChanged()
        {
            @Override
            public void onToggle(boolean on)
            {
                // The boolean goes straight to setBig5Setting; refreshSettings shows the toggle on
                // only when getBig5Setting returns "1", compared ignoring case.
                QDReaderUserSetting.getInstance().setBig5Setting(on);
            }
        });
        helpLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

        privacyLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
        	case R.id.back_btn:
                finish();
                break;
        	case R.id.auto_buy_layout_view:
        		trackEvent("qd_D28",false);
        		intent = new Intent();
                // Not logged in sends the user to the login screen instead; RESULT_OK is set
                // either way so the caller sees a result when this screen finishes.
                if(!checkLoginState())
        		{
        			intent.setClass(this, QDLoginActivity.class);
        		}
        		else
        		{
        			intent.setClass(this, AutoBuyActivity.class);
        		}
        		startActivity(intent);
        		setResult(RESULT_OK);
        		break;
        	case R.id.upgrade_layout_view:
        		trackEvent("qd_D29",false);
        		intent = new Intent();
                // Same login gate as auto-buy, but no result is set for the caller.
                if(!checkLoginState())
        		{
        			intent.setClass(this, QDLoginActivity.class);
        		}
        		else
        		{
        			intent.setClass(this, UpDateActivity.class);
        		}
        		startActivity(intent);
        		break;
        	case R.id.clear_cache_layout:
        	{
        		trackEvent("qd_D30",false);
                // 弹出清除缓存菜单
                CommonDialogs.showConfirmDialog(this, 
                        getResources().getString(R.string.hint_want_to_delete_cache), "", 
                        getResources().getString(R.string.delete), 
                        getResources().getString(R.string.cancel), new ClearCacheListener(this), new DismissDialogListener(this));
        		
        		break;
        	}
        	case R.id.offline_layout_view:
        		try {
        			trackEvent("qd_D32",false);
        		    // Created once and kept, so repeated taps reuse one manager; any exception
        		    // from creation or opening is logged and swallowed, and RESULT_OK is then not
        		    // set.
        		    if (cacheManager == null)
        	        {
        	            cacheManager = new SpeechManager(new ReaderMenuListener(this), userSetting);
        	        }
        		    cacheManager.openVoiceSettings(); // 有可能抛异常
        			setResult(RESULT_OK);
        		} catch (Exception e) {
        			QDLog.exception(e);
        		}
        		break;
        	
        	case R.id.screen_timeout_layout_view:
        		showScreenTimeoutDialog();
        		break;
        	
        	case R.id.custom_font_layout_view:
        		applyTheme();
        		break;
        	case R.id.readerpadding:
                this.showDialog(menuDialogId);
                break;
        	case R.id.help_layout_view:
        		// A null help URL makes the tap do nothing.
        		if (Urls.getHelpCentreUrl() != null)
        		{
        			intent = new Intent();
        			intent.setClass(this, QDBrowserActivity.class);
        			intent.putExtra("Url", Urls.getHelpCentreUrl());
        			intent.putExtra("isShowBottom", true);
        			intent.putExtra("showShare", false);
        			startActivity(intent);
        		}
        		 break;
        	case R.id.privacy_layout_view:
        		openUrl(Urls.getSafeCenterUrl());
        		break;
        	case R.id.about_layout_view:
        		intent = new Intent();
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                 break;
        	case R.id.weixin_layout_view:
        	{
                trackEvent("qd_D35",false);
                
        		WeiXinUtil weixin = WeiXinUtil.getInstance();
                // A null instance means no usable client, so a toast is shown instead.
                if (weixin != null)
                {
                	weixin.payAttention(this);
                }
                else {
                	QDToast.Show(this,getString(R.string.wexin_client_inviald), 1,
                			DensityUtil.getToastOffset(this));
                }
                break;
        	}
        	case R.id.login_layout_view:
        	{
                trackEvent("qd_D36",false);
        		intent = new Intent();
                intent.setClass(this, QDLoginActivity.class);
                // Started for a result so onActivityResult can close this screen when login
                // succeeds.
                startActivityForResult(intent, 100);
                break;
        	}
        }
        
    }
    
    
    private void refreshSettings() {
    	// Kept in a field because the padding dialog listener also indexes this array to update
    	// the label.
    	fontNames = getResources().getStringArray(R.array.setting_padding_list2);
    	if(userSetting.isAutoDownloadNextChapter())
    	{
    		pageTurnToggle.setToggleOn();
    	}
    	else
    	{
    		pageTurnToggle.setToggleOff();
    	}
    	
    	 if(userSetting.getReadTextNoImage()==1)
         {
    		 volumeKeyToggle.setToggleOff();
         }
         else
         {
        	 volumeKeyToggle.setToggleOn();
         }
         if("1".equalsIgnoreCase(userSetting.getBig5Setting()))
         {
        	 wifiOnlyToggle.setToggleOn();
         }
         else
         {
        	 wifiOnlyToggle.setToggleOff();
         }
         
         if(userSetting.getVolumeKeyPage()==1)
         {
        	 keepScreenToggle.setToggleOn();
         }
         else
         {
        	 keepScreenToggle.setToggleOff();
         }
      
         // getReadPadding must be a valid index into setting_padding_list2, or this line throws.
         fontNameText.setText(fontNames[userSetting.getReadPadding()]);
    }
    
    
    
    public void applyTheme()
    {
    	// Skipped while finishing so no dialog is shown on a closing activity.
    	if(!this.isFinishing())
		{
			ListDialogBuilder builder = new ListDialogBuilder(this);
			builder.setTitle(getString(R.string.custom_font_title));
			builder.setIcon(android.R.drawable.ic_dialog_info);
			
			File fontDir = new File(StoragePaths.getFontsDir());
			if(!fontDir.exists()){
				// Created so the user has a place to drop font files; listFiles on a missing
				// directory would give null.
				fontDir.mkdirs();
			}
			
			FileFilter fileFilter = new  FileFilter() {

				@Override
				public boolean accept(File file)
				{
					// Only names ending in .ttf, in any case, are offered.
					String tmp = file.getName().toLowerCase();
					if(tmp.endsWith(".ttf"))
					{
						return true;
					}
					return false;
				}
			 };
		
		
			String fontName = QDConfig.getInstance().GetSetting("SettingFont", "");
			// Stays 0, the "none" entry, when the stored font name matches no file.
			int pos = 0;
			File[] found = fontDir.listFiles(fileFilter);
			// A null listing, as on an I/O error, is treated as no fonts; the array is final so
			// the click listener can index it.
			final File[] files = (found != null) ? found : new File[0];
			// Slot 0 holds the "none" label, so file i sits at slot i+1; for files "A.TTF" and
			// "b.ttf" with stored name "b.ttf" the list is [none, a, b] and pos is 2.
			String[] fonts = new String[files.length +1] ;
			fonts[0] = getString(R.string.none);
			for (int i = 0; i < files.length; i++)
			{
				fonts[i+1] = files[i].getName().toLowerCase().replace(".ttf", "");
				if(files[i].getName().equalsIgnoreCase(fontName))
				{
					pos = i+1;
				}
			}
			
			builder.showItemsDialog(fonts, pos, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The first entry means no custom font
					if(which > 0)
					{
						// which - 1 undoes the shift for the "none" slot; the full original file
						// name, extension and case kept, is saved to both settings stores.
						QDConfig.getInstance().SetSetting("SettingFont", files[which - 1].getName());
						userSetting.setFontName(files[which - 1].getName());
					}
					else
					{
						QDConfig.getInstance().SetSetting("SettingFont", "");
						userSetting.setFontName("");
					}
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.show();
		}
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Only menuDialogId is built here; the framework caches the dialog after first creation,
        // so its checked item reflects getReadPadding at that time.
        DialogBuilder dialogBuilder = null;
        
        switch (id)
        {
            case menuDialogId:
            {
                ListDialogBuilder builder = new ListDialogBuilder(this);
                builder.setTitle(R.string.setting_font, Color.parseColor("#9b9b9b"), 14 );
                builder.setPadding(DensityUtil.dip2px(this, 20));
                builder.showArrayDialog(R.array.setting_padding_list2, 
                		userSetting.getReadPadding(),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Index which is applied through readerMenu, then shown by
                                // indexing fontNames, which refreshSettings loaded from the same
                                // array resource, so the indices line up.
                                readerMenu.setSettingFont(which);
                                fontNameText.setText(fontNames[which]);
                                dialog.dismiss();
                            }
                        });
                dialogBuilder = builder.build();
                break;
            }
        }
        return dialogBuilder.dialog;
    }
    
    private void showScreenTimeoutDialog()
    {
    	ListDialogBuilder builder = new ListDialogBuilder(this);
        builder.setTitle(R.string.setting_wake_lock, Color.parseColor("#9b9b9b"), 14 );
        builder.setPadding(DensityUtil.dip2px(this, 20));
        // Falls back to the first entry when the stored value is none of 0, 2, 5, 10 or 1.
        int index = 0;
        String[] screenTimeout = getResources().getStringArray(R.array.setting_screen_timeout);
        // Stored values map to list positions 0,2,5,10,1 to 0..4; the setting_screen_timeout array
        // must list its entries in that order.
        int value = QDReaderUserSetting.getInstance().getWakeLock();
        if (value == 0)
        {
        	index = 0;
        }
        else if (value == 2)
        {
        	index = 1;
        }
        else if (value == 5)
        {
        	index = 2;
        }
        else if (value == 10)
        {
        	index = 3;
        }
        else if (value == 1)
        {
        	index = 4;
        }
        
        builder.showItemsDialog(screenTimeout, index,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Reverse of the mapping above; for example choosing position 2 stores and
                        // applies 5.
                        int value = 0;
                        if (which == 0)
                		{
                			value = 0;
                		}
                		else if (which == 1)
                		{
                			value = 2;
                		}
                		else if (which == 2)
                		{
                			value = 5;
                		}
                		else if (which == 3)
                		{
                			value = 10;
                		}
                		else if (which == 4)
                		{
                			value = 1;
                		}
                        // The choice is applied to the window or system first, then persisted.
                        setMaskVisible(value);
                        QDReaderUserSetting.getInstance().setWakeLock(value);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }
    
    /**
     * 0 clears keep-screen-on, 1 sets it, and 2, 5 or 10 are minutes turned into a system timeout,
     * for example 5 gives 5 * 60 * 1000 = 300000 ms; any other value changes nothing.
     */
    void setMaskVisible(int screenMaskVisible)
	{		
		switch (screenMaskVisible)
		{
			case 0:
			{
	    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			}
			case 1:
			{
	    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			}
			case 2:
			{
	    		setScreenOffTimeout(2 * 60 * 1000);
				break;
			}
			case 5:
			{
	    		setScreenOffTimeout(5 * 60 * 1000);
				break;
			}
			case 10:
			{
	    		setScreenOffTimeout(10 * 60 * 1000);
				break;
			}
		}
	}
    
    private void setScreenOffTimeout(int milliseconds)
    {
    	try
    	{
    		// Writes the device-wide screen-off timeout rather than one for this window; without
    		// permission to write system settings the call throws, which is logged and ignored,
    		// leaving the timeout unchanged.
    		android.provider.Settings.System.putInt(this.getContentResolver(), 
            		android.provider.Settings.System.SCREEN_OFF_TIMEOUT, milliseconds);
    	} catch (Exception e)
    	{
    		QDLog.exception(e);
    	}

    }
    
    @Override
    protected void onDestroy()
    {

        super.onDestroy();
        
        // Both helpers may never have been created, hence the null checks before releasing.
        if (cacheManager != null)
        {
            cacheManager.release();
        }
        
        if (menuHelper != null)
        {
            menuHelper.release();
        }
    }
}
