/*
 * Lists the sub-categories of one category in a grid and opens CategoryDetailsActivity for the
 * tapped cell. The category name and its link come from the intent extras, and a background thread
 * fetches the list through HTTPCalls. The fetched list replaces subCategoriesList and is handed to
 * the adapter inside the handler post, so the click listener and the adapter index the same list.
 * Until that post runs, the grid is backed by the empty list created in onCreate.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.adapters.SubCategoryGridAdapter;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.beans.SubCategoryBean;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.util.HTTPCalls;

import java.util.ArrayList;
import java.util.List;

public class SubCategoriesActivity extends BaseActivity {
	
	GridView catGridView = null;
	SubCategoryGridAdapter subCatAdapter = null;
	List<SubCategoryBean> subCategoriesList = null;
	
	String category = null;
	String link = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_categories_gridview);
		
		catGridView = (GridView)findViewById(R.id.grid);
		
		category = getIntent().getExtras().getString("category");
		link = getIntent().getExtras().getString("link");
		
		updateScreenTitle(category);
		
		subCategoriesList = new ArrayList<SubCategoryBean>();
		
		subCatAdapter = new SubCategoryGridAdapter(this, subCategoriesList);
		
		catGridView.setAdapter(subCatAdapter);
		
		catGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// After loading, this is the same list the adapter displays, so position maps
				// directly to the tapped cell.
				SubCategoryBean subCategoryBean = subCategoriesList.get(position); 
				
				String category = subCategoryBean.getTitle();
				String link = subCategoryBean.getLink();
				
				Intent detailsIntent = new Intent(SubCategoriesActivity.this, CategoryDetailsActivity.class);
				detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				// The tapped sub-category's title and link travel under the same keys this
				// activity reads, "category" and "link".
				detailsIntent.putExtra("category", category);
				detailsIntent.putExtra("link", link);
				startActivity(detailsIntent);
			}
		});
		
		Thread loadSubCategoriesThread = new Thread() {
			
			@Override
			public void run() {
				try{
					showLoading(true);
					
					// The field is assigned on the background thread, but the adapter keeps the
					// old empty list until setSubCatList runs in the posted runnable.
					subCategoriesList = HTTPCalls.getInstance().getSubCategories(category, link);
					
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							// The adapter holds its own reference and getCount reads it, so it
							// must receive the new list before notifyDataSetChanged.
							subCatAdapter.setSubCatList(subCategoriesList);
							subCatAdapter.notifyDataSetChanged();
							
							hideLoading();
						}
					});
					
				}catch(Exception e){
					hideLoading();
					e.printStackTrace();
					showDialog("The sub-categories could not be loaded.");
				}
			}
		};
		
		loadSubCategoriesThread.start();
		
	}

	 @Override
	 public void onDestroy() {
			super.onDestroy();
	 }
}
