package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Fetches an image with its own DefaultHttpClient, not the shared client, so the shared cache and
 * timeouts don't apply.
 */
class HttpImageFetchTask implements Runnable
{
	final com.facebook.imagepipeline.producers.bk consumer;
	final com.facebook.imagepipeline.producers.af producerContext;
	final HttpImageFetcher owner;

	HttpImageFetchTask(HttpImageFetcher owner, com.facebook.imagepipeline.producers.af producerContext, com.facebook.imagepipeline.producers.bk consumer)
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
            HttpGet request = new HttpGet(producerContext.e().toString());
        	HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(request);

            // Only a 200 response hands data to the consumer. Any other status, or any exception,
            // passes nothing on.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity resEntity = response.getEntity();
                responseData = resEntity.getContent();
                // getContentLength is negative when the length is unknown. Casting to int also
                // truncates lengths above Integer.MAX_VALUE.
                consumer.a(responseData, (int) resEntity.getContentLength());
            }
        } catch (Exception e) {
            // failures are ignored; the stream is closed below
        } finally {
            try {
                // Closing failures are logged rather than rethrown, so run() never propagates an
                // exception.
                responseData.close();
            } catch (Exception e) {
                com.facebook.common.d.a_2.a("OkHttpNetworkFetchProducer", "Exception when closing response body", e);
            }
        }
    }

}
