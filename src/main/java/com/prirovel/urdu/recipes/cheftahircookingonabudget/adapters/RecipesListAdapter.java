/*
 * Backs a recipe list with an ArrayList owned by the adapter, into which setRecipes copies the
 * caller's items. Each getView inflates a fresh row, then fills in the title and thumbnail. The
 * thumbnail loads through HTTPCalls when isImagePresent is true for the image URL; otherwise the
 * sample_recipe drawable is used.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.R;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.beans.RecipeBean;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.util.HTTPCalls;

import java.util.ArrayList;
import java.util.List;

public class RecipesListAdapter extends BaseAdapter {

	List<RecipeBean> recipesList=null;
	private Context mContext;
	
	LayoutInflater inflater = null;
	
	public RecipesListAdapter(Context c,List<RecipeBean> recipesList ){
    	mContext = c;
        // On this first call recipesList is still null, so setRecipes creates the adapter's own
        // ArrayList and copies the items into it.
        setRecipes(recipesList);
        
        this.inflater = (LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }
	
	@Override
	public int getCount() {
		return recipesList.size();
	}

	@Override
	public RecipeBean getItem(int position) {
		return recipesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new row and a new holder.
		View view = inflateRecipeListItem();
			
		RecipeListItemHolder holder = (RecipeListItemHolder)view.getTag();
		RecipeBean recipe = recipesList.get(position);
		holder.titleTV.setText(recipe.getTitle());
		
		
		if(HTTPCalls.getInstance().isImagePresent(recipe.getImageUrl())) {
			try{
				holder.thumbIcon.setImageBitmap(HTTPCalls.getInstance().getImageFromURI(recipe.getImageUrl()));
			}catch(Exception e) {
				// A failed load is only logged, and the freshly inflated thumbnail is left as the
				// layout made it.
				e.printStackTrace();
			}
		}else{
			holder.thumbIcon.setImageResource(R.drawable.sample_recipe);
		}
		
		return view;
	}

	private View inflateRecipeListItem() {
		View v = inflater.inflate(R.layout.recipes_list_item, null);
		RecipeListItemHolder holder = new RecipeListItemHolder();

		holder.titleTV = (TextView) v.findViewById(R.id.titleTV);
		holder.thumbIcon = (ImageView)v.findViewById(R.id.thumbIcon);
	    
		v.setTag(holder);
		return v;
	}
	
	class RecipeListItemHolder{	
		TextView titleTV;
		ImageView thumbIcon;
	}

	/**
	 * Copies the given list rather than keeping it. For example, passing 3 recipes while holding 5
	 * clears the 5 and adds the 3, so later changes to the caller's list do not reach the adapter.
	 * A null argument throws from addAll after the old items are cleared.
	 */
	public void setRecipes(List<RecipeBean> recipes) {
		if(recipesList!=null) {
			recipesList.clear();
			recipesList.addAll(recipes);
		}else{
			recipesList = new ArrayList<RecipeBean>();
			recipesList.addAll(recipes);
		}
	}
}
