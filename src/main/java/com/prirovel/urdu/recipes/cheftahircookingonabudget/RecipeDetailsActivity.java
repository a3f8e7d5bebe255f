/*
 * Shows one recipe that arrives in the launching intent under "selectedRecipe", with the screen
 * titled "category > title". onCreate starts two independent background threads. One loads the
 * header image from the recipe's image URL. The other fetches the full details through HTTPCalls
 * and replaces selectedRecipe with the result. All view changes are posted through mHandler. If
 * the details carry a non-blank details-image URL, the image container is shown; otherwise the
 * ingredients, method and description are rendered from HTML into the text container, and both
 * branches then call loadInterstitialAd.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.beans.RecipeBean;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.util.HTTPCalls;

public class RecipeDetailsActivity extends BaseActivity {

	ImageView recipeImageView;
	TextView descriptionTV, methodTV, ingredientsTV;
	ImageView recipeDetailsImageView;
	LinearLayout recipeInImageLL, recipeInTextLL;
	
	RecipeBean selectedRecipe = null;
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.recipe_details);
		
		// The extras must hold the recipe under "selectedRecipe"; the next line dereferences it
		// without a null check.
		selectedRecipe = (RecipeBean) getIntent().getExtras().get("selectedRecipe");
		
		updateScreenTitle(selectedRecipe.getCategory()+" > "+selectedRecipe.getTitle());
		
		recipeImageView = (ImageView)findViewById(R.id.recipeImage);
		
		recipeInTextLL = (LinearLayout)findViewById(R.id.recipeDetailsTextLL);
		recipeInImageLL = (LinearLayout)findViewById(R.id.recipeDetailsImageLL);
		
		recipeDetailsImageView = (ImageView)findViewById(R.id.recipeDetailsImage);
		
		ingredientsTV = (TextView)findViewById(R.id.recipeIngredientsTV);
		methodTV = (TextView)findViewById(R.id.recipeMethodTV);
		descriptionTV = (TextView)findViewById(R.id.recipeDescriptionTV);
		
		// This thread races the details thread, so the header image and the details can land in
		// either order. A failure here is only logged and leaves recipeImageView as it was.
		Thread loadRecipeImage = new Thread(){

			@Override
			public void run() {
				try{
					
					final Bitmap detailsImageBmp = HTTPCalls.getInstance().getImageFromURI(selectedRecipe.getImageUrl());
					mHandler.post(new Runnable() {						
						@Override
						public void run() {
							recipeImageView.setImageBitmap(detailsImageBmp);
						}
					});
					
				}catch(Exception e) {
					e.printStackTrace();
				}
			}		
		};
		loadRecipeImage.start();
		
		Thread loadRecipeDetailsThread = new Thread() {
			
			@Override
			public void run() {
				
				try{
					showLoading(true);
					
					// Replaces the shared field with the fetched details; the runnables posted
					// below read this new object.
					selectedRecipe = HTTPCalls.getInstance().getRecipeDetails(selectedRecipe);
					
					// A details image takes priority over text. For example, a URL of "  " trims
					// to length 0 and so falls to the text branch.
					if((selectedRecipe.getRecipeDetailsImageUrl() != null && selectedRecipe.getRecipeDetailsImageUrl().trim().length() > 0 )) {
						// The bitmap is fetched on this background thread before posting, so the
						// UI runnable only has to set it.
						final Bitmap detailsImageBmp = HTTPCalls.getInstance().getImageFromURI(selectedRecipe.getRecipeDetailsImageUrl());
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								hideLoading();
								recipeInImageLL.setVisibility(View.VISIBLE);
								recipeInTextLL.setVisibility(View.GONE);
								recipeDetailsImageView.setImageBitmap(detailsImageBmp);
								loadInterstitialAd();
							}
						});
						
					}else{
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								hideLoading();
								// Each HTML field is rendered only when non-null, so a missing
								// part keeps the TextView's existing text.
								if(selectedRecipe!=null) {
									if(selectedRecipe.getIngredients()!=null) {
										ingredientsTV.setText(Html.fromHtml(selectedRecipe.getIngredients()));
									}
									if(selectedRecipe.getMethod()!=null) {
										methodTV.setText(Html.fromHtml(selectedRecipe.getMethod()));
									}
									if(selectedRecipe.getRecipeDescription()!=null) {
										descriptionTV.setText(Html.fromHtml(selectedRecipe.getRecipeDescription()));
									}
								}
								recipeInImageLL.setVisibility(View.GONE);
								recipeInTextLL.setVisibility(View.VISIBLE);	
								loadInterstitialAd();
							}
						});
					}

				}catch(Exception e) {
					// Any exception from either fetch ends up here. hideLoading and showDialog are
					// called from this background thread, not through mHandler.
					hideLoading();
					e.printStackTrace();
					showDialog("The recipe could not be loaded.");
				}
			}
		};
		
		loadRecipeDetailsThread.start();
	}
}
