/*
 * Holds integer ids for array entries of the resource files as public static final int constants.
 * The constructor only prints a class reference when a flag is set.
 */
package com.jaltelio.QDReader.readerengine;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * 资源文件中array数组对应的id
 * 
 */
public final class ArrayRes {

	public static final int email = 2131230720;
	/**
	 * 阅读界面图片模式
	 */
	public static final int read_image_array = 2131230722;
	public static final int read_pageflip_array = 2131230723;
	public static final int read_tts_time_array = 2131230724;
	
	/**
	 * Runs only when an instance is made, never when a constant is read.
	 */
	public ArrayRes() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
