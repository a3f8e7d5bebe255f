/*
 * Sends a prepared request through the caller's HttpClient and returns the whole response body as
 * UTF-8 text, or null when the response has no entity. A 500 status whose body starts with
 * "<html>" is swapped for a fixed JSON error string. On any failure the request is aborted and the
 * exception rethrown, and the content stream is closed whether the call succeeds or fails.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpUtils {

	public static String sendHttpCall(HttpClient httpClient,
			HttpUriRequest httpGet) throws Exception {
		// making call to api using http
		InputStream inputStream = null;
		// Stays null when the response carries no entity, and that null is returned.
		String result = null;
		try {
			// Making HTTP request
			try {
				HttpContext localContext = new BasicHttpContext();
				HttpResponse response = httpClient
						.execute(httpGet, localContext);
					
				HttpEntity entity = response.getEntity();
				int responseCode = response.getStatusLine().getStatusCode();
				if (entity != null) {
					inputStream = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(inputStream, "UTF-8"));
					char[] buf = new char[20156];

					StringBuffer result_buf = new StringBuffer();

					int len;
					while ((len = reader.read(buf)) != -1) {
						result_buf.append(new String(buf, 0, len));
					}
					result = result_buf.toString();
					
					// Turns an HTML error page into JSON with an ID and Description.
					if (responseCode == 500 && result.startsWith("<html>")) {
						result = "{\"ID\":500,\"Description\":\"Service is currently unavailable, please try again later.\"}";
					}
				}
				handleError(result);

			} catch (Exception e) {
				// Aborts the request, then rethrows the same exception to the caller.
				httpGet.abort();
				throw e;
			}
		} finally {
			// Only set once an entity exists, so failures before reading skip the close.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	private static void handleError(String serverResponse) throws Exception {

	}
}
