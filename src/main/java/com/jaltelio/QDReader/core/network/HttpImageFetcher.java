package com.jaltelio.QDReader.core.network;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.Future;

/**
 * Image pipeline fetcher of the Apache client: each fetch runs HttpImageFetchTask on pool 1.
 */
public class HttpImageFetcher extends BaseNetworkFetcher<FetchState> {
    public HttpImageFetcher() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(FetchState fetchState, NetworkFetcher.Callback callback) {
        Future future = QDThreadPool.getInstance(1).submit(new HttpImageFetchTask(this, fetchState, callback));
        fetchState.getContext().addCallbacks(new FetchCancelCallback(future, callback));
    }
}
