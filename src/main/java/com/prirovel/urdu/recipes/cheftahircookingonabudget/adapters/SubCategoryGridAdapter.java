/*
 * Backs the sub-category grid with a list of SubCategoryBean, binding only each title. Cells are
 * reused through the holder tag set when a cell is inflated. setSubCatList swaps the list
 * reference; SubCategoriesActivity hands over its loaded list this way and then calls
 * notifyDataSetChanged.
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
import com.prirovel.urdu.recipes.cheftahircookingonabudget.beans.SubCategoryBean;

import java.util.List;

public class SubCategoryGridAdapter extends BaseAdapter {

	private Context mContext;
	
	LayoutInflater inflater = null;
	
	private List<SubCategoryBean> subCatList = null;
	
	public SubCategoryGridAdapter(Context c,List<SubCategoryBean> subCatList ){
    	mContext = c;
        this.subCatList = subCatList;
        inflater = (LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }
	
	@Override
	public int getCount() {
		// An empty list gives a count of 0, so the grid stays blank until a filled list is set and
		// the grid is notified.
		return subCatList.size();
	}

	@Override
	public Object getItem(int position) {
		return subCatList.get(position);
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
		
		// The cast holds for recycled views too, because every cell comes from inflateCatGridItem
		// with this holder as its tag.
		CatGridItemHolder holder = (CatGridItemHolder)view.getTag();
		SubCategoryBean subCatBean = subCatList.get(position); 
		holder.titleTV.setText(subCatBean.getTitle());
		
		return view;
	}
	
	private View inflateCatGridItem() {
		
		View v = inflater.inflate(R.layout.sub_categories_grid_item, null);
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

	/**
	 * Keeps the list by reference; the caller must call notifyDataSetChanged for the grid to
	 * redraw.
	 */
	public void setSubCatList(List<SubCategoryBean> subCatList) {
		this.subCatList = subCatList;
	}
}
