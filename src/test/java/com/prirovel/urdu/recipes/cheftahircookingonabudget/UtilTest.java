package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.util.AppConstants;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.util.HttpUtils;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.util.ImageCache;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void serverErrorPageBecomesTheJsonError() throws Exception {
		TestSupport.startRecipeServer();
		// A page number that is not a number fails on the server, which answers 500 with HTML.
		String result = HttpUtils.sendHttpCall(HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build(),
				new HttpGet(AppConstants.SERVER_URL + RecipeScreensTest.CURRIES + "?page=x"));
		assertEquals(500, new JSONObject(result).getInt("ID"));
	}

	@Test
	public void imageCacheEvictsTheOldestOfFifteen() {
		ImageCache.getImageCache().refreshCache();
		ImageCache cache = ImageCache.getImageCache();
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 16; i++) cache.addImage("image" + i, bitmap);
		assertFalse(cache.containsKey("image0"));
		assertTrue(cache.containsKey("image1") && cache.containsKey("image15"));

		cache.addImage("image16", bitmap);
		assertFalse(cache.containsKey("image1"));
		assertTrue(cache.containsKey("image2"));
	}
}
