package com.jaltelio.layasdk.laya;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings a Laya game is started with: its parameters (gameUrl ...), full screen or not, the
 * screen orientation ("landscape" or "portrait") and the CPU ABI of the runtime plugin to load.
 * release() drops the game's parameters; destroy() drops everything, after which the launcher
 * takes no more settings.
 */
public final class LayaLauncher
{
  private final Map<String, String> gameParams = new HashMap<>();
  private boolean fullScreen;
  private String orientation = "portrait";
  private String runtimeAbi;
  private boolean destroyed;

  public LayaLauncher()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  public void setGameParam(String key, String value)
  {
    if (!destroyed && key != null)
      gameParams.put(key, value);
  }

  public void setFullScreen(Boolean isFullScreen)
  {
    if (!destroyed)
      fullScreen = isFullScreen != null && isFullScreen.booleanValue();
  }

  public void setOrientation(String screenOrientation)
  {
    if (!destroyed && screenOrientation != null)
      orientation = screenOrientation;
  }

  public void setRuntimeAbi(String abi)
  {
    if (!destroyed)
      runtimeAbi = abi;
  }

  public void release()
  {
    gameParams.clear();
  }

  public void destroy()
  {
    release();
    fullScreen = false;
    orientation = "portrait";
    runtimeAbi = null;
    destroyed = true;
  }
}
