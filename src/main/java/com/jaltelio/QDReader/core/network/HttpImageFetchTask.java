/*
 * Fetches one image for the image pipeline on whatever thread runs it. It sends a blocking GET to
 * the URI in the FetchState through a new Apache DefaultHttpClient and reports the outcome to the
 * NetworkFetcher callback. A 200 response hands the entity stream and its length to onResponse,
 * while other statuses and thrown exceptions become onFailure. The finally block closes the stream
 * once the callback returns, so the consumer has to read it during onResponse.
 */
package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class HttpImageFetchTask implements Runnable
{
	final com.facebook.imagepipeline.producers.NetworkFetcher.Callback consumer;
	final com.facebook.imagepipeline.producers.FetchState producerContext;
	final HttpImageFetcher owner;

	HttpImageFetchTask(HttpImageFetcher owner, com.facebook.imagepipeline.producers.FetchState producerContext, com.facebook.imagepipeline.producers.NetworkFetcher.Callback consumer)
	{
		this.owner = owner;
		this.producerContext = producerContext;
		this.consumer = consumer;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
    public void run() {
        InputStream responseData = null;
        try {
            HttpGet request = new HttpGet(producerContext.getUri().toString());
        	// Each run builds its own client, so it shares no cache, timeouts or connections with
        	// the OkHttp client.
        	HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(request);

            // Only a 200 response hands data to the consumer. Any other status, or any exception,
            // is reported to the consumer as a failure.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity resEntity = response.getEntity();
                responseData = resEntity.getContent();
                // getContentLength() returns a long that is negative when the length is unknown;
                // the int cast passes such a value on unchanged.
                consumer.onResponse(responseData, (int) resEntity.getContentLength());
            } else {
                consumer.onFailure(new IOException("Image URL " + producerContext.getUri() + " returned HTTP code " + response.getStatusLine().getStatusCode()));
            }
        } catch (Exception e) {
            // failures are reported to the consumer; the stream is closed below
            consumer.onFailure(e);
        } finally {
            try {
                // Exceptions from close, including when no stream was obtained, are only logged
                // and never reach the consumer.
                responseData.close();
            } catch (Exception e) {
                com.facebook.common.logging.FLog.w("OkHttpNetworkFetchProducer", "Exception when closing response body", e);
            }
        }
    }

}
