package com.jaltelio.QDReader.readerengine.preview;

import android.graphics.Bitmap;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;

/**
 * Shows a downloaded image in the preview; the spinner goes away either way, and a failure is
 * reported through the preview's listener.
 */
class ImageDownloadCallback extends QDHttpCallback
{
	final ImagePreviewFragment fragment;

	ImageDownloadCallback(ImagePreviewFragment fragment)
	{
		this.fragment = fragment;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onSuccess(QDHttpResp resp)
	{
		fragment.progressBar.setVisibility(View.GONE);
		Object result = resp == null ? null : resp.getResult();
		if (result instanceof Bitmap)
		{
			fragment.photoView.setImageBitmap((Bitmap) result);
			fragment.saveButton.setEnabled(true);
		}
		else if (fragment.listener != null)
		{
			fragment.listener.onProgressChanged(ReaderStringResources.download_reader_img_error);
		}
	}

	@Override
	public void onError(QDHttpResp resp)
	{
		fragment.progressBar.setVisibility(View.GONE);
		if (fragment.listener != null)
			fragment.listener.onProgressChanged(ReaderStringResources.download_reader_img_error);
	}
}
