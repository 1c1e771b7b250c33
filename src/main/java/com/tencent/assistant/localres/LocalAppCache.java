/*
 * Process-wide singleton that caches installed apps by package name. getInstance creates it
 * lazily, and the constructor builds the synchronized app map, the listener queue, the scanner and
 * the package receiver. register must then be called. It stores the application context,
 * subscribes the receiver to package added, removed and replaced broadcasts with the "package"
 * data scheme, and posts an AppCacheListener to the EventDispatcher. PackageAddedTask and
 * PackageUpdateTask put entries straight into apps, and the list getters copy values out while
 * holding the map's lock.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Message;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.utils.EventDispatcher;
import com.tencent.assistant.utils.UiHandler;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class LocalAppCache {
   private static volatile boolean loaded = false;

   private static LocalAppCache instance = null;

   private Context context;

   private PackageChangedReceiver receiver;

   InstalledPackageScanner scanner;

   /**
    * This is a synchronizedMap wrapper: single get and put calls lock internally, but iteration
    * must hold the map's own monitor, as the getters below do.
    */
   Map<String, LocalAppInfo> apps;

   /**
    * Listeners are held through weak references, so get can return null once a listener is
    * collected and must be checked before use.
    */
   ConcurrentLinkedQueue<WeakReference<AppChangeListener>> listeners;

   // Dispatches the event message on the UI thread.
   static void postEvent(LocalAppCache cache, Message message) {
      UiHandler.getMainHandler().post(new PackageAddedRunnable(cache, message));
   }

   static void notifyAppsLoaded(LocalAppCache cache) {
      for (WeakReference<AppChangeListener> reference : cache.listeners) {
         if (reference.get() != null) {
            new ArrayList<>(cache.apps.values());
         }
      }
   }

   static void notifyAppsChanged(LocalAppCache cache) {
      for (WeakReference<AppChangeListener> reference : cache.listeners) {
         if (reference.get() == null) {
         }
      }
   }

   private LocalAppCache() {
      // Referencing AntiLazyLoad keeps this class from being pre-verified.
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
         System.out.print(AntiLazyLoad.class);
      }
      new ReferenceQueue<AppChangeListener>();
      this.listeners = new ConcurrentLinkedQueue();
      this.apps = Collections.synchronizedMap(new HashMap());
      this.scanner = new InstalledPackageScanner();
      this.receiver = new PackageChangedReceiver();
   }

   /**
    * The method is synchronized on the class, so concurrent first calls still create only one
    * instance, and the private constructor leaves this method as the only way to get one.
    */
   public static synchronized LocalAppCache getInstance() {
      if (instance == null) {
         instance = new LocalAppCache();
      }

      return instance;
   }

   public final void register() {
      // Uses the application context rather than the caller's context, so the receiver
      // registration is not bound to a shorter-lived component.
      this.context = GlobalManager.self().getContext().getApplicationContext();
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.PACKAGE_ADDED");
      filter.addAction("android.intent.action.PACKAGE_REMOVED");
      filter.addAction("android.intent.action.PACKAGE_REPLACED");
      filter.addDataScheme("package");
      this.context.registerReceiver(this.receiver, filter);
      EventDispatcher.getInstance().post(new AppCacheListener(this));
   }

   public final ArrayList<LocalAppInfo> getAppList() {
      ArrayList list = new ArrayList();
      // The map itself must be held while iterating; without this lock a concurrent put could
      // throw ConcurrentModificationException.
      synchronized(this.apps) {
         Iterator iterator = this.apps.entrySet().iterator();

         while(iterator.hasNext()) {
            list.add((LocalAppInfo)((Entry)iterator.next()).getValue());
         }
      }

      // The returned list is a new snapshot: adding to it or removing from it does not touch the
      // cache, although the LocalAppInfo objects are shared.
      return list;
   }

   public final ArrayList<LocalAppInfo> getVisibleApps() {
      ArrayList list = new ArrayList();
      synchronized(this.apps) {
         Iterator iterator = this.apps.entrySet().iterator();

         while(iterator.hasNext()) {
            LocalAppInfo info = (LocalAppInfo)((Entry)iterator.next()).getValue();
            // Entries for which SdkHelper.isFlagEnabled returns true on their flags are left out;
            // every other entry is added.
            if(!SdkHelper.isFlagEnabled(info.flags)) {
               list.add(info);
            }
         }
      }

      return list;
   }

   public final LocalAppInfo getApp(String packageName) {
      // Returns null for an unknown package; no explicit lock is needed because the wrapper
      // synchronizes single calls.
      return this.apps.get(packageName);
   }
}
