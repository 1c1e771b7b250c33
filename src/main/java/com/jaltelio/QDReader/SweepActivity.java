package com.jaltelio.QDReader;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.camera.CameraManager;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.sweep.CaptureActivityHandler;
import com.jaltelio.QDReader.sweep.InactivityTimer;
import com.jaltelio.QDReader.sweep.ViewfinderView;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.widget.QDToast;

import java.io.IOException;
import java.util.Vector;

public class SweepActivity extends BaseActivity implements SurfaceHolder.Callback
{
  private final MediaPlayer.OnCompletionListener beepListener;
  public static boolean cameraError=false;
  private String characterSet;
  private Vector<BarcodeFormat> decodeFormats;
  private CaptureActivityHandler handler;
  private boolean hasSurface;
  private InactivityTimer inactivityTimer;
  private MediaPlayer mediaPlayer;
  private boolean playBeep;
  private boolean shouldVibrate;
  private SurfaceView surfaceView;
  private ViewfinderView viewfinderView;

  public SweepActivity()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.beepListener = new SweepCompletionListener(this);
  }

  private void initCamera(SurfaceHolder paramSurfaceHolder)
  {
    try
    {
      CameraManager.get().openDriver(paramSurfaceHolder);
      cameraError=false;
    }
    catch (IOException localIOException)
    {
    	this.surfaceView.setBackgroundColor(getResources().getColor(R.color.transparent));
    	cameraError=true;
    	return;
    }
    catch (RuntimeException localRuntimeException)
    {
    	this.surfaceView.setBackgroundColor(getResources().getColor(R.color.transparent));
    	cameraError=true;
    	return;
    }
    if (this.handler == null)
      this.handler = new CaptureActivityHandler(this, this.decodeFormats, this.characterSet);
  }

  private void playBeepAndVibrate()
  {
    if ((this.playBeep) && (this.mediaPlayer != null))
      this.mediaPlayer.start();
    if (this.shouldVibrate)
      ((Vibrator)getSystemService("vibrator")).vibrate(200L);
  }

  private void playBeepSound()
  {
    if ((this.playBeep) && (this.mediaPlayer == null))
    {
      setVolumeControlStream(3);
      this.mediaPlayer = new MediaPlayer();
      this.mediaPlayer.setAudioStreamType(3);
      this.mediaPlayer.setOnCompletionListener(beepListener);
      AssetFileDescriptor localAssetFileDescriptor = getResources().openRawResourceFd(R.raw.beep);
      try
      {
        this.mediaPlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(), localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
        localAssetFileDescriptor.close();
        this.mediaPlayer.setVolume(0.1F, 0.1F);
        this.mediaPlayer.prepare();
        return;
      }
      catch (IOException localIOException)
      {
        this.mediaPlayer = null;
        return;
      }
    }
  }

  public ViewfinderView applyTheme()
  {
    return this.viewfinderView;
  }

  public Handler getHandler()
  {
    return this.handler;
  }

  public void handleDecode(Result paramResult, Bitmap paramBitmap)
  {
    this.inactivityTimer.onActivity();
    playBeepAndVibrate();
    String scanText = paramResult.getText();
    if (scanText.equals(""))
    {
    	QDToast.Show(this, getResources().getString(R.string.scan_result_not_supported), Toast.LENGTH_SHORT, DensityUtil.getToastOffset(this));
    }
    else
    {
      QDLog.d("result:" + scanText);
      if (!scanText.toLowerCase().startsWith("http://")
      		&& !scanText.toLowerCase().startsWith("https://"))
      {
        if(scanText.startsWith("QDReader://"))
      	  openActionUrl(scanText);
        else
      	  openActionUrl(scanText);
      }
      else  {
      	try {
      		if(scanText.contains("qdsource")){
      	        String id =scanText.split("=")[1].split("&")[0];
      	        BookRecommendation book= new BookRecommendation(Integer.parseInt(id));
      	        openBookDetail(book);
      		}
      		else{
      		Intent localIntent = new Intent(this, QDBrowserActivity.class);
      	    localIntent.putExtra("Url", scanText);
      	    startActivity(localIntent);
      		}
      	}catch(Exception e) {
      		QDLog.exception(e);
      	}
      }
    }
    finish();
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.camera);
    CameraManager.init(getApplication());
    this.viewfinderView = ((ViewfinderView)findViewById(R.id.viewfinder_view));
    this.hasSurface = false;
    this.inactivityTimer = new InactivityTimer(this);
	setupClickListeners();
  }
  private void setupClickListeners() {
		findViewById(R.id.camera_close).setOnClickListener(
				new SweepCloseListener(this));

	}
  protected void onDestroy()
  {
    this.inactivityTimer.shutdown();
    if (this.mediaPlayer != null)
    {
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    super.onDestroy();
  }

  protected void onPause()
  {
    super.onPause();
    if (this.handler != null)
    {
      this.handler.stop();
      this.handler = null;
    }
    CameraManager.get().closeDriver();
  }

  protected void onResume()
  {
    super.onResume();
    this.surfaceView = ((SurfaceView)findViewById(R.id.preview_view));
    SurfaceHolder localSurfaceHolder = this.surfaceView.getHolder();
    if (this.hasSurface)
      initCamera(localSurfaceHolder);
    else
    {
      localSurfaceHolder.addCallback(this);
      localSurfaceHolder.setType(3);
    }
    this.decodeFormats = null;
    this.characterSet = null;
    this.playBeep = true;
    // Only beep when the ringer is in normal mode
    if (((AudioManager)getSystemService("audio")).getRingerMode() != 2)
      this.playBeep = false;
    playBeepSound();
    this.shouldVibrate = true;
  }

  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int format, int width, int height)
  {
  }

  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    if (!this.hasSurface)
    {
      this.hasSurface = true;
      initCamera(paramSurfaceHolder);
    }
  }

  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    this.hasSurface = false;
  }

  public void drawViewfinder()
  {
    this.viewfinderView.drawViewfinder();
  }
}
