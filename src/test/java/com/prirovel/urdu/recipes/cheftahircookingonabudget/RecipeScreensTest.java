package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import static com.prirovel.urdu.recipes.cheftahircookingonabudget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.adapters.RecipesGridAdapter;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.beans.RecipeBean;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.util.HTTPCalls;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.util.ImageCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {

	static final String CURRIES = "/category/main-dishes/curries";

	@BeforeClass
	public static void startServer() throws Exception {
		TestSupport.startRecipeServer();
	}

	static Intent intent(Class<?> screen, String category, String link) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("category", category).putExtra("link", link);
	}

	@Test
	public void subCategoriesAreListedAndOpenTheirRecipes() throws Exception {
		SubCategoriesActivity activity = Robolectric.buildActivity(SubCategoriesActivity.class,
				intent(SubCategoriesActivity.class, "Main Dishes", "/category/main-dishes")).setup().get();
		final GridView grid = activity.findViewById(R.id.grid);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		TextView title = grid.getAdapter().getView(1, null, grid).findViewById(R.id.titleTV);
		assertEquals("Curries", title.getText().toString());
		assertEquals("Main Dishes", activity.getTitle());

		grid.performItemClick(null, 1, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(CategoryDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Curries", opened.getStringExtra("category"));
		assertEquals(CURRIES, opened.getStringExtra("link"));
	}

	@Test
	public void recipeListPagesThroughTheSubCategoryAndOpensARecipe() throws Exception {
		CategoryDetailsActivity activity = Robolectric.buildActivity(CategoryDetailsActivity.class,
				intent(CategoryDetailsActivity.class, "Curries", CURRIES)).setup().get();
		final ListView list = activity.findViewById(R.id.listView);
		final LinearLayout pages = activity.findViewById(R.id.pageNavigationLL);
		waitFor(() -> pages.getChildCount() == 2 && list.getAdapter().getCount() == 5);
		assertEquals("Daal Tadka", ((RecipeBean) list.getAdapter().getItem(0)).getTitle());
		waitFor(() -> HTTPCalls.getInstance().isImagePresent(((RecipeBean) list.getAdapter().getItem(4)).getImageUrl()));
		ImageView thumb = list.getAdapter().getView(4, null, list).findViewById(R.id.thumbIcon);
		assertTrue(thumb.getDrawable() instanceof BitmapDrawable);

		pages.getChildAt(1).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("Chicken Karahi", ((RecipeBean) list.getAdapter().getItem(0)).getTitle());

		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecipeDetailsActivity.class.getName(), opened.getComponent().getClassName());
		RecipeBean recipe = (RecipeBean) opened.getSerializableExtra("selectedRecipe");
		assertEquals("Chicken Karahi", recipe.getTitle());
		assertEquals("Curries", recipe.getCategory());
	}

	static RecipeDetailsActivity openRecipe(String link, int index) throws Exception {
		RecipeBean recipe = HTTPCalls.getInstance().getRecipesCategoryDetails("Curries", link, 1).get(index);
		return Robolectric.buildActivity(RecipeDetailsActivity.class,
				new Intent().putExtra("selectedRecipe", recipe)).setup().get();
	}

	@Test
	public void textRecipeShowsItsPanesAndImageRecipeItsImage() throws Exception {
		RecipeDetailsActivity text = openRecipe(CURRIES, 0);
		final View textPanes = text.findViewById(R.id.recipeDetailsTextLL);
		final ImageView thumb = text.findViewById(R.id.recipeImage);
		waitFor(() -> textPanes.getVisibility() == View.VISIBLE && thumb.getDrawable() != null);
		assertEquals("Curries > Daal Tadka", text.getTitle());
		assertTrue(((TextView) text.findViewById(R.id.recipeIngredientsTV)).getText().toString().contains("1 cup lentils"));
		assertTrue(((TextView) text.findViewById(R.id.recipeMethodTV)).getText().toString().contains("Boil the lentils."));
		assertEquals(View.GONE, text.findViewById(R.id.recipeDetailsImageLL).getVisibility());

		RecipeDetailsActivity image = openRecipe(CURRIES, 2);
		final View imagePane = image.findViewById(R.id.recipeDetailsImageLL);
		waitFor(() -> imagePane.getVisibility() == View.VISIBLE);
		BitmapDrawable details = (BitmapDrawable) ((ImageView) image.findViewById(R.id.recipeDetailsImage)).getDrawable();
		assertEquals(300, details.getBitmap().getWidth());
		assertEquals(View.GONE, image.findViewById(R.id.recipeDetailsTextLL).getVisibility());
	}

	@Test
	public void recipeGridCellShowsTheSampleUntilTheImageIsCached() throws Exception {
		ImageCache.getImageCache().refreshCache();
		List<RecipeBean> recipes = HTTPCalls.getInstance().getRecipesCategoryDetails("Curries", CURRIES, 1);
		RecipesGridAdapter adapter = new RecipesGridAdapter(RuntimeEnvironment.getApplication(), recipes);

		ImageView before = adapter.getView(0, null, null).findViewById(R.id.thumbIcon);
		assertEquals(R.drawable.sample_recipe, shadowOf(before.getDrawable()).getCreatedFromResId());

		HTTPCalls.getInstance().getImageFromURI(recipes.get(0).getImageUrl());
		ImageView after = adapter.getView(0, null, null).findViewById(R.id.thumbIcon);
		assertEquals(80, ((BitmapDrawable) after.getDrawable()).getBitmap().getWidth());
	}
}
