/*
 * Keeps all server traffic on one lazily created singleton, which owns one pooled HTTP client.
 * JSON calls go through getJSON, which appends the link to the server base and parses the body
 * returned by HttpUtils.sendHttpCall. Recipe list calls also record the category's page count in a
 * shared field, so getTotalPagesInCategory is only meaningful after a list fetch and reflects
 * whichever caller fetched last. getRecipeDetails fills in the bean it is given. Images are looked
 * up in ImageCache first and downloaded only on a miss.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.beans.RecipeBean;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.beans.SubCategoryBean;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The recipe server's calls. Links are paths on AppConstants.SERVER_URL; the server answers in
 * JSON, and images as image files, which are kept in ImageCache.
 */
public class HTTPCalls {

	/**
	 * Set once by getInstance. That method is synchronized so that two threads calling it at once
	 * can't each create a client.
	 */
	private static HTTPCalls instance;

	// Plain HTTP only: the old SSL classes of Android's own org.apache.http hide HttpClient's.
	private final HttpClient httpClient = HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(
			RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();

	// The number of pages of the last recipe list fetched.
	private int totalPagesInCategory = 1;

	public static synchronized HTTPCalls getInstance() {
		if (instance == null) instance = new HTTPCalls();
		return instance;
	}

	private JSONObject getJSON(String link) throws Exception {
		// The link is appended as is, so links must start with a slash, for example "/x" → base +
		// "/x". A body that is not a JSON object makes the constructor throw.
		return new JSONObject(HttpUtils.sendHttpCall(httpClient, new HttpGet(AppConstants.SERVER_URL + link)));
	}

	public List<SubCategoryBean> getSubCategories(String category, String link) throws Exception {
		// org.json throws if "subCategories" is missing or an item lacks "title" or "link". An
		// empty array gives an empty list.
		JSONArray items = getJSON(link).getJSONArray("subCategories");
		List<SubCategoryBean> subCategories = new ArrayList<SubCategoryBean>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			subCategories.add(new SubCategoryBean(item.getString("title"), item.getString("link")));
		}
		return subCategories;
	}

	/**
	 * One page (1-based) of a sub-category's recipes; each recipe's category is the given one.
	 */
	public List<RecipeBean> getRecipesCategoryDetails(String category, String link, int page) throws Exception {
		// Example: page 2 fetches link + "?page=2". The page is sent as given, so callers keep it
		// 1-based.
		JSONObject json = getJSON(link + "?page=" + page);
		JSONArray items = json.getJSONArray("recipes");
		List<RecipeBean> recipes = new ArrayList<RecipeBean>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			RecipeBean recipe = new RecipeBean();
			recipe.setTitle(item.getString("title"));
			recipe.setLink(item.getString("link"));
			recipe.setImageUrl(item.getString("imageUrl"));
			recipe.setCategory(category);
			recipes.add(recipe);
		}
		// Read only after every item has parsed. A missing "totalPages" throws, leaving the
		// previous count in place and returning no list.
		totalPagesInCategory = json.getInt("totalPages");
		return recipes;
	}

	public int getTotalPagesInCategory() {
		return totalPagesInCategory;
	}

	/**
	 * Fills the recipe's details: either a details image URL, or ingredients, method and
	 * description as HTML.
	 */
	public RecipeBean getRecipeDetails(RecipeBean recipe) throws Exception {
		JSONObject json = getJSON(recipe.getLink());
		// The null fallback lets callers tell which form the server sent, an image URL or HTML
		// text, rather than receiving empty strings.
		recipe.setRecipeDetailsImageUrl(json.optString("recipeDetailsImageUrl", null));
		recipe.setIngredients(json.optString("ingredients", null));
		recipe.setMethod(json.optString("method", null));
		recipe.setRecipeDescription(json.optString("description", null));
		// This is the same instance that was passed in, now modified; no copy is made.
		return recipe;
	}

	public Bitmap getImageFromURI(String url) throws Exception {
		ImageCache cache = ImageCache.getImageCache();
		// Keyed by the relative url, not the full address, so the same path always hits the same
		// entry.
		Bitmap bitmap = cache.get(url);
		if (bitmap == null) {
			HttpResponse response = httpClient.execute(new HttpGet(AppConstants.SERVER_URL + url));
			// The body is read whatever the response status. An error page therefore fails to
			// decode and lands in the IOException below, and nothing is cached for it.
			byte[] bytes = EntityUtils.toByteArray(response.getEntity());
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap == null) throw new IOException("Not an image: " + url);
			// Two callers that miss the same url at the same time both download it, and both call
			// addImage with the same key.
			synchronized (cache) {
				cache.addImage(url, bitmap);
			}
		}
		return bitmap;
	}

	public boolean isImagePresent(String url) {
		// Only asks the cache and never touches the network.
		return ImageCache.getImageCache().containsKey(url);
	}
}
