/*
 * Backs a recipe grid with a list of RecipeBean, showing each title and a thumbnail. Cells are
 * reused through the holder tag set in inflateRecipeGridItem. The thumbnail comes from HTTPCalls
 * when isImagePresent is true for the recipe's image URL. Otherwise, or when loading throws, the
 * bundled sample_recipe drawable is shown. setRecipes swaps the list reference, so the caller must
 * call notifyDataSetChanged afterwards.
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

import java.util.List;

public class RecipesGridAdapter extends BaseAdapter {

	List<RecipeBean> recipesList=null;
	private Context mContext;
	
	LayoutInflater inflater = null;
	
	public RecipesGridAdapter(Context c,List<RecipeBean> recipesList ){
    	mContext = c;
        // The list is kept by reference, so the caller's later edits show up once the grid is
        // notified.
        this.recipesList = recipesList;
        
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
		View view = convertView;
		if (view == null) {
			view = inflateRecipeGridItem();
		}
		RecipeGridItemHolder holder = (RecipeGridItemHolder)view.getTag();
		RecipeBean recipe = recipesList.get(position);
		holder.titleTV.setText(recipe.getTitle());
		
		
		// Every branch sets an image, so a recycled cell never keeps the thumbnail of the row it
		// showed before.
		if(HTTPCalls.getInstance().isImagePresent(recipe.getImageUrl())) {
			try{
				holder.thumbIcon.setImageBitmap(HTTPCalls.getInstance().getImageFromURI(recipe.getImageUrl()));
			}catch(Exception e) {
				e.printStackTrace();
				holder.thumbIcon.setImageResource(R.drawable.sample_recipe);
			}
		}else{
			holder.thumbIcon.setImageResource(R.drawable.sample_recipe);
		}
		
		return view;
	}

	private View inflateRecipeGridItem() {
		View v = inflater.inflate(R.layout.recipes_grid_item, null);
		RecipeGridItemHolder holder = new RecipeGridItemHolder();

		holder.titleTV = (TextView) v.findViewById(R.id.titleTV);
		holder.thumbIcon = (ImageView)v.findViewById(R.id.thumbIcon);
	    
		v.setTag(holder);
		return v;
	}
	
	class RecipeGridItemHolder{	
		TextView titleTV;
		ImageView thumbIcon;
	}

	/**
	 * Swaps the reference without copying or notifying; call notifyDataSetChanged afterwards for
	 * the grid to redraw.
	 */
	public void setRecipes(List<RecipeBean> recipes) {
		this.recipesList = recipes;
	}
}
