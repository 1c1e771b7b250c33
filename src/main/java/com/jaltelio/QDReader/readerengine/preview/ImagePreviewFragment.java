/*
 * Fragment that shows one ImageItem in a zoomable PhotoView over a semi-transparent background.
 * setImageItem and setListener must be called before the view is created, since onViewCreated
 * loads the image at once. If the image file exists in the book image directory, the cached bitmap
 * (or one decoded from the file) is shown. Otherwise a QDHttp download is started and its result
 * goes to ImageDownloadCallback. Image taps and the back button both report closeOnBack through
 * onRefreshed, and the save button passes the image URL to onLinkClicked.
 */
package com.jaltelio.QDReader.readerengine.preview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.core.bitmap.BitmapCache;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.readerengine.entity.qd.ImageItem;
import com.jaltelio.QDReader.readerengine.listener.ReaderSettingsCallback;
import com.jaltelio.QDReader.widget.photoview.OnViewTapListener;
import com.jaltelio.QDReader.widget.photoview.PhotoView;
import com.jaltelio.QDReader.widget.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 图像预览器，基于Fragment，用于展示图文混排的图像<br>
 * 绑定对象是ImageItem<br>
 * 调用时通过{@link ImagePreviewFragment#setImageItem(ImageItem)}和
 * {@link ImagePreviewFragment#setListener(ReaderSettingsCallback)}方法分别设置<br>
 * {@link #setImageItem(ImageItem)}中设置ImageItem对象<br>
 * {@link #setListener(ReaderSettingsCallback)}中设置回调<br>
 * {@link ReaderSettingsCallback#onImageSave(String)}对应“保存图像到本地”功能<br>
 * {@link ReaderSettingsCallback#onImageBack(boolean)}对应“返回上一页”功能<br>
 */
public class ImagePreviewFragment extends Fragment implements View.OnClickListener, OnViewTapListener
{
	PhotoView photoView;

	PhotoViewAttacher attacher;

	private RelativeLayout rootLayout;

	private ImageView backButton;

	ImageView saveButton;

	private ImageView shareButton;

	ProgressBar progressBar;

	private ImageItem imageItem;

	ReaderSettingsCallback listener;

	/**
	 * Passed unchanged to onRefreshed; false unless code in the same package assigns it.
	 */
	boolean closeOnBack;

	public ImagePreviewFragment()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(LayoutIds.text_read_image_fragment_layout, null);

		rootLayout = (RelativeLayout)rootView.findViewById(ViewIds.layoutRoot);
		// Alpha 200 of 255 leaves the page behind faintly visible.
		rootLayout.getBackground().setAlpha(200);

		this.photoView = (PhotoView)rootView.findViewById(ViewIds.imgTest);
		// Zoom is capped at twice the fitted size.
		photoView.setMaxScale(2.0f);

		this.attacher = new PhotoViewAttacher(photoView);
		attacher.setOnViewTapListener(this);

		this.backButton = (ImageView)rootView.findViewById(ViewIds.btnBack);
		this.backButton.setOnClickListener(this);
		this.shareButton = (ImageView)rootView.findViewById(ViewIds.btnShare);
		this.shareButton.setOnClickListener(this);
		this.saveButton = (ImageView)rootView.findViewById(ViewIds.btnSave);
		this.saveButton.setOnClickListener(this);
		// Save stays disabled until a local image has been shown.
		this.saveButton.setEnabled(false);
		this.progressBar = (ProgressBar)rootView.findViewById(ViewIds.pbLoading);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		try
		{
			// Any failure, such as no image item having been set, is logged and the view stays
			// empty.
			loadImage();
		}
		catch (Exception e)
		{
			QDLog.exception(e);
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView()
	{
		// Releases the attacher before the view hierarchy is torn down.
		attacher.cleanup();
		super.onDestroyView();
	}

	/**
	 * 加载图像：本地文件存在时，优先取Cache，Cache中没有则从文件解码；否则从网络获取
	 */
	private void loadImage()
	{
		String url = imageItem.getUrl();
		String fileName = imageItem.getFileName();
		String bookImageDir = StoragePaths.getBookImageDir();
		File file = new File(bookImageDir, fileName);
		if (file.exists())
		{
			// The cache is keyed by URL while the file on disk is found by file name.
			Bitmap bmp = BitmapCache.get(url);
			if (bmp == null)
			{
				try
				{
					InputStream inputStream = new FileInputStream(file);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// Uses the sample size computed during pagination, so the preview matches the
					// decoded size.
					opts.inSampleSize = imageItem.getSampleSize();
					bmp = BitmapFactory.decodeStream(inputStream, null, opts);
					inputStream.close();
				}
				catch (Exception e)
				{
					QDLog.exception(e);
				}
			}
			photoView.setImageBitmap(bmp);
			saveButton.setEnabled(true);
		}
		else
		{
			downloadImage(url);
		}
	}

	private void downloadImage(String url)
	{
		StoragePaths.getBookImageDir();
		// The spinner is shown before the network request is issued.
		progressBar.setVisibility(View.VISIBLE);
		QDHttp qdHttp = new QDHttp();
		qdHttp.getBitmap(getActivity(), url, new ImageDownloadCallback(this));
	}

	@Override
	public void onViewTap(View view, float x, float y)
	{
		// A tap anywhere on the image acts like the back button.
		listener.onRefreshed(closeOnBack);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == ViewIds.btnShare)
		{
			if (imageItem != null)
			{
			}
		}
		else if (v.getId() == ViewIds.btnSave)
		{
			// Save does nothing when no image item is set.
			if (imageItem != null)
			{
				listener.onLinkClicked(imageItem.getUrl());
			}
		}
		else if (v.getId() == ViewIds.btnBack)
		{
			listener.onRefreshed(closeOnBack);
		}
	}

	/**
	 * 设置图像对象
	 * @param item ImageItem对象，存储了当前图像的信息
	 */
	public void setImageItem(ImageItem item)
	{
		// Must be set before the view is created, because onViewCreated reads it right away.
		imageItem = item;
	}

	/**
	 * 设置回调，回调方法参见{@link ReaderSettingsCallback}<br>
	 * 使用时请参考：{@link ReaderSettingsCallback#onImageSave(String)}<br>
	 * {@link ReaderSettingsCallback#onImageBack(boolean)}<br>
	 * @param listener 回调对象
	 */
	public void setListener(ReaderSettingsCallback listener)
	{
		// Needed before any tap or click, since those handlers call it without a null check.
		this.listener = listener;
	}

}
