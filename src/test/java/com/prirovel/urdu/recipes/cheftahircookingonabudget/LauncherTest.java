package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void showsTheCategoriesAndOpensTheTappedOne() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.grid);

		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			shown.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.titleTV)).getText().toString());
		}
		// What the first screen holds, for the README's start command
		System.out.println(activity.getTitle() + ": categories " + shown + ", button \""
				+ ((Button) activity.findViewById(R.id.bookBtn)).getText() + "\"");
		assertEquals(Arrays.asList("Main Dishes", "Desserts", "Snacks", "Drinks"), shown);

		grid.performItemClick(null, 1, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubCategoriesActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Desserts", opened.getStringExtra("category"));
		assertEquals("/category/desserts", opened.getStringExtra("link"));

		activity.findViewById(R.id.bookBtn).performClick();
		assertEquals(DesignDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
