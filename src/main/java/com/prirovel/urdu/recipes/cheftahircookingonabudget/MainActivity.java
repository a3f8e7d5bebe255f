/*
 * The launcher screen. It reads three parallel resource arrays (titles, server links and icons)
 * and shows them in a grid through CategoriesGridAdapter. A tap sends the tapped category's title
 * and link to SubCategoriesActivity. A button opens DesignDetailsActivity, the page book, with no
 * extras.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.adapters.CategoriesGridAdapter;

/**
 * The launcher: the fixed recipe categories in a grid, and a button that opens the book of pages.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categories_gridview);

		// The titles, links and icons are matched by index, so the three arrays must be kept in
		// the same order. A tap whose position has no link would throw
		// ArrayIndexOutOfBoundsException.
		final String[] titles = getResources().getStringArray(R.array.category_titles);
		final String[] links = getResources().getStringArray(R.array.category_links);
		TypedArray icons = getResources().obtainTypedArray(R.array.category_icons);
		int[] imageIds = new int[icons.length()];
		for (int i = 0; i < imageIds.length; i++) {
			// An entry that is not a resource reference falls back to sample_recipe, so every grid
			// cell still has an icon.
			imageIds[i] = icons.getResourceId(i, R.drawable.sample_recipe);
		}
		// The ids have already been copied out, so the TypedArray can be returned to the system;
		// it must not be read after this.
		icons.recycle();

		GridView catGridView = (GridView) findViewById(R.id.grid);
		catGridView.setAdapter(new CategoriesGridAdapter(this, titles, imageIds, links));
		catGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent subCategoriesIntent = new Intent(MainActivity.this, SubCategoriesActivity.class);
				subCategoriesIntent.putExtra("category", titles[position]);
				subCategoriesIntent.putExtra("link", links[position]);
				startActivity(subCategoriesIntent);
			}
		});

		findViewById(R.id.bookBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, DesignDetailsActivity.class));
			}
		});
	}
}
