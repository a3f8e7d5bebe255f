/*
 * Shows a paged list of recipes for the category and link passed in the launching intent.
 * loadRecipeCatDetails runs on its own thread: it fetches the current page through HTTPCalls,
 * rebuilds the page-number buttons, hands the recipes to the adapter on the UI thread, and then
 * starts a second thread that downloads each recipe's image and refreshes the list after each one.
 * Tapping a page button sets currentPage and repeats that path, and tapping a row opens
 * RecipeDetailsActivity with that row's RecipeBean. The volatile loadImagesThread and
 * isInterrupted fields let each reload, and onDestroy, stop the previous image loop before a new
 * one starts.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.adapters.RecipesListAdapter;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.beans.RecipeBean;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.util.HTTPCalls;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.util.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailsActivity extends BaseActivity {
	
	
	ListView recipesListView = null;
	/**
	 * Read at click time by the row listener, so it always refers to whichever adapter is
	 * currently set on the list.
	 */
	RecipesListAdapter recipesListAdapter = null;
	
	//Category details vars
	String category = null;	
	String link = null;	
	
	//paging related vars
	int currentPage = 1;
	/**
	 * Replaced from HTTPCalls after every fetch; it sets how many page buttons are drawn.
	 */
	int totalPages = 1;
	HorizontalScrollView pageNavigationHSV;
	LinearLayout pageNavigationLL;
	
	/**
	 * Volatile so a running image loop sees at once that a newer loop has replaced it.
	 */
	volatile Thread loadImagesThread = null;
	
	
	/**
	 * Set true by stopImageLoading and reset to false by loadImages just before a new loop starts.
	 */
	volatile boolean isInterrupted = false;
	
	public void onDestroy() {		
		super.onDestroy();
		stopImageLoading();
	}
	

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_details_listview);
		
		// Retrieve extras from previous intent
		category = getIntent().getExtras().getString("category");
		// Both extras must be present in the launching intent, since getExtras() is dereferenced
		// directly.
		link = getIntent().getExtras().getString("link");
		
		updateScreenTitle(category);
		
		pageNavigationHSV = (HorizontalScrollView)findViewById(R.id.pageNavigationHSV);
		pageNavigationLL = (LinearLayout)findViewById(R.id.pageNavigationLL);

		// Create custom adapter.		
		recipesListView = (ListView) findViewById(R.id.listView);
		List<RecipeBean> recipesList = new ArrayList<RecipeBean>();
		recipesListAdapter = new RecipesListAdapter(CategoryDetailsActivity.this, recipesList);
		recipesListView.setAdapter(recipesListAdapter);
		
		
		//List Item Strip clicked
		recipesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            	
            	Intent recipeDetailsIntent = new Intent(CategoryDetailsActivity.this, RecipeDetailsActivity.class);
            	recipeDetailsIntent.putExtra("selectedRecipe", recipesListAdapter.getItem(position));
            	startActivity(recipeDetailsIntent);            	
            	
            }
        });
		loadRecipeCatDetails();
		
		
	}
	
	
	
	
	
	private void updatePageNavigation(){
		
		// Runs on the loader thread after the fetch, so the count belongs to the page just
		// fetched; only the view work is posted to the UI thread.
		totalPages = HTTPCalls.getInstance().getTotalPagesInCategory();
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				
				pageNavigationLL.removeAllViews();
				
				final float scale = getResources().getDisplayMetrics().density;
				// Converts dp to pixels and rounds: at a density of 2.0, 40 dp gives 80.5, which
				// truncates to 80 px.
				int width  = (int) (40 * scale + 0.5f);
			    int height = (int) (30 * scale + 0.5f);
			    
			    
				for (int i = 1; i <= totalPages; i++) {
					LinearLayout.LayoutParams btnLP = 
							new LinearLayout.LayoutParams(width, height);
					Button pageNumBtn = new Button(CategoryDetailsActivity.this);
					pageNumBtn.setLayoutParams(btnLP);
					pageNumBtn.setText(i+"");
					pageNumBtn.setTextColor(Color.RED);
					pageNumBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					// The current page's button gets no listener and white text, so tapping it
					// does not reload.
					if(i != currentPage){
						pageNumBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The page number is read back from the button's own text, so the
								// label and the page requested always match.
								currentPage = Integer.parseInt(((Button)v).getText().toString());
								loadRecipeCatDetails();
							}
						});
					} else {
						//selected page
						pageNumBtn.setTextColor(Color.WHITE);
					}
					pageNavigationLL.addView(pageNumBtn, btnLP);
				}				
			}
		});	
	}
	
	
	
	void loadRecipeCatDetails() {
	    Thread loadRecipesThread = new Thread() {	    	
			public void run() {
				try {
					// show the loading indicator
					stopImageLoading();
					showLoading(true);
		            
		            List<RecipeBean> recipesList = 
		            		HTTPCalls.getInstance().getRecipesCategoryDetails(category, link, currentPage);
		            // Order matters: the buttons and list are updated first, and only then does
		            // the image loop start over the same list.
		            updatePageNavigation();
		            updateRecipesListView(recipesList);
		            loadImages(recipesList);
					hideLoading();
					
				} catch (Exception ex) {
					hideLoading();
					ex.printStackTrace();
					showDialog("The recipes could not be loaded.");
				}
			}
		};

	    // Start recipes loading
		loadRecipesThread.start();
	}
	
	
	void updateRecipesListView(final List<RecipeBean> recipesList) {
		// Stops the image loop again before the list contents are swapped.
		stopImageLoading();
		runOnUiThread( new Runnable() {
			public void run() {
				MyLogger.println("---> Updating GridView");
				recipesListAdapter.setRecipes(recipesList);
				recipesListAdapter.notifyDataSetChanged();
				hideLoading();
				loadInterstitialAd();
				
			}
		});
	}
	
	/**
	 * Called once after every image download, so the rows redraw as each image arrives.
	 */
	void updateRecipesImages() {
		runOnUiThread(new Runnable() {
			public void run() {
				recipesListAdapter.notifyDataSetChanged();
			}
		});
	}
	
	
	void loadImages(final List<RecipeBean> recipesList){
		stopImageLoading();
		// Reset after the stop, otherwise the new loop would see the flag still set and exit
		// before its first download.
		this.isInterrupted = false;
		loadImagesThread = new Thread() {
			public void run() {
				for (RecipeBean recipeBean : recipesList) {
					// The flag, and whether a newer loop has replaced this one, are checked once per
					// recipe, so a stop takes effect only between downloads, not during one.
					if(CategoryDetailsActivity.this.isInterrupted || loadImagesThread != this){
						break;
					}
					
					try {
						HTTPCalls.getInstance().getImageFromURI(recipeBean.getImageUrl());
						updateRecipesImages();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
		};
		loadImagesThread.start();
	}
	
	void stopImageLoading(){
		try {
			this.isInterrupted = true;
			
			// The interrupt is sent in addition to the flag; the loop itself only checks the flag
			// and its thread identity between downloads.
			if(loadImagesThread != null && loadImagesThread.isAlive()){
				
				loadImagesThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Fetches the current page in doInBackground and installs a fresh adapter in onPostExecute. On
	 * a fetch error it calls cancel(true), and AsyncTask then skips onPostExecute.
	 */
	private class LoadCategoryDetailsTask extends AsyncTask<String, Void, Void> {

	    private List<RecipeBean> catDetailsRecipesList;
	    
	    protected void onPreExecute(){	    	
	    	// show the loading indicator
	    	showLoading(true);
	    }
	    
		@Override protected Void doInBackground(String... params) { 
	        try {	            
	            catDetailsRecipesList = HTTPCalls.getInstance().getRecipesCategoryDetails(category,link, currentPage);
	        } catch (Exception ex) {
	        	ex.printStackTrace();
	            this.cancel(true);
	        }
	        return null;
	    }

	    @Override protected void onPostExecute(Void unused) {
	    	// Empties the old adapter and notifies it before a new adapter built from the fetched
	    	// list takes its place.
	    	recipesListAdapter.setRecipes(new ArrayList<RecipeBean>());
	    	recipesListAdapter.notifyDataSetChanged();
	    	recipesListAdapter = new RecipesListAdapter(CategoryDetailsActivity.this, catDetailsRecipesList);
	    	recipesListView.setAdapter(recipesListAdapter);	    	
	    	recipesListAdapter.setRecipes(catDetailsRecipesList);
			recipesListAdapter.notifyDataSetChanged();
			hideLoading();
	    }
	}
	
	

}
