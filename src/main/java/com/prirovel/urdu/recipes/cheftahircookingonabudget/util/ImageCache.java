package com.prirovel.urdu.recipes.cheftahircookingonabudget.util;

import android.graphics.Bitmap;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Process-wide bitmap cache keyed by URL, holding at most 15 entries. The oldest entry is evicted
 * first, using a ring of slots.
 */
public class ImageCache {

	private static ImageCache imageCache;
	
	int max;
	int current;
	Hashtable<String, Bitmap> cache;
	Vector<String> order;
	
	private ImageCache(int max_size){
		this.max = max_size;
		this.cache = new Hashtable<String,Bitmap>();
		this.order = new Vector<String>();
		this.current = -1;
	}
	
	public static ImageCache getImageCache(){
		if(imageCache == null) imageCache = new ImageCache(15);
		return imageCache;
	}
	
	public void addImage(String url, Bitmap bitmap){
		// current cycles through 0 to max-1. With max 15, the 16th add lands in slot 0 and evicts
		// the first URL.
		current = (current+1);
		if(current>=max) current = 0;
		
		// fill slots until full, then evict the oldest entry in ring order
		if(order.size()<=current) order.addElement(url);
		else{
			String discard = order.elementAt(current);
			cache.remove(discard);
			order.setElementAt(url, current);
		}
		// Put after the eviction, so a URL that was in the oldest slot stays cached.
		cache.put(url,bitmap);
	}
	
	public Bitmap get(String url){
		return cache.get(url);
	}
	
	public void remove(String key) {
		cache.remove(key);
	}
	
	public boolean containsKey(String uri) {
		return cache.containsKey(uri);
	}
	
	/**
	 * The next getImageCache() builds an empty cache. Existing references keep the old instance.
	 */
	public void refreshCache(){
		imageCache=null;
	}
}
