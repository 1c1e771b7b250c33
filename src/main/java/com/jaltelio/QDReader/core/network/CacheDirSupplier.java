/*
 * Supplies the image disk cache's base directory: get() delegates to getCacheDir(), which wraps
 * the current StoragePaths.getRootDir() path in a new File on each call.
 */
package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.File;

final class CacheDirSupplier implements com.facebook.common.internal.Supplier<File>
{

	CacheDirSupplier()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public File get()
	{
		return getCacheDir();
	}

	public File getCacheDir()
	{
		return new File(StoragePaths.getRootDir());
	}

}
