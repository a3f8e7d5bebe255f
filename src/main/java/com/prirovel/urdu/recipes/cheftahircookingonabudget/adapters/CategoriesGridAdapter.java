/*
 * Feeds a grid of categories from parallel arrays, where index i gives the title and drawable
 * resource id of one cell. getView reuses a recycled cell when one is given; otherwise it inflates
 * a new cell and stores a holder as its tag.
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

public class CategoriesGridAdapter extends BaseAdapter{

	private Context mContext;
	private final String[] titles;
	private final int[] imageIds;
	private final String[] links;
	
	LayoutInflater inflater = null;
	
	public CategoriesGridAdapter(Context c,String[] titles,int[] imageIds,String[] links ){
    	mContext = c;
        this.titles = titles;
        this.imageIds = imageIds;
        this.links = links;
        
        inflater = (LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }
	
	@Override
	public int getCount() {
		// The count comes from titles alone, so imageIds must be at least as long or getView
		// throws at the extra positions.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// This returns null, and getItemId returns 0, for every position, so callers must map
		// positions to data through their own arrays.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflateCatGridItem();
		}
		
		// The cast holds for both fresh and recycled views, because every cell comes from
		// inflateCatGridItem with a CatGridItemHolder tag.
		CatGridItemHolder holder = (CatGridItemHolder)view.getTag();
		holder.titleTV.setText(titles[position]);
		holder.thumbIcon.setImageResource(imageIds[position]);
		
		return view;
	}
	
	private View inflateCatGridItem() {
		
		// Inflating with a null parent means the root's layout params are not resolved against the
		// grid.
		View v = inflater.inflate(R.layout.categories_grid_item, null);
		CatGridItemHolder holder = new CatGridItemHolder();

		holder.titleTV = (TextView) v.findViewById(R.id.titleTV);
		holder.thumbIcon = (ImageView)v.findViewById(R.id.thumbIcon);
	    
		v.setTag(holder);
		return v;
	}
	
	class CatGridItemHolder{	
		TextView titleTV;
		ImageView thumbIcon;
	}
}
