package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.Future;

class FetchCancelCallback extends com.facebook.imagepipeline.producers.g {
	FetchCancelCallback(Future future, com.facebook.imagepipeline.producers.bk callback) {
		this.future = future;
		this.consumer = callback;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void a() {
		// cancel(false) never interrupts a running fetch. The consumer hears of cancellation only
		// when the Future had not completed.
		if (future.cancel(false)) {
			this.consumer.a();
		}
	}

	final Future future;
	final com.facebook.imagepipeline.producers.bk consumer;
}
