/*
 * The fields are filled by plain setters with no checks, so every field is null until set. The
 * detail fields set from getRecipeDetails may stay null whenever the server leaves a key out.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget.beans;

import java.io.Serializable;

/**
 * One recipe. It travels between screens as an Intent extra, hence Serializable. The list fields
 * (title, link, imageUrl, category) come with a page of recipes; the details fields are filled by
 * HTTPCalls.getRecipeDetails.
 */
public class RecipeBean implements Serializable {

	/**
	 * Fixed, so serialization keeps treating the class as the same one as long as the changed
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String link;
	private String imageUrl;
	private String category;
	/**
	 * Present when the recipe's details come as a single image. Otherwise it is null and the three
	 * HTML fields below carry the details.
	 */
	private String recipeDetailsImageUrl;
	private String ingredients;
	private String method;
	/**
	 * Filled from the server's "description" key, not from a key named after this field.
	 */
	private String recipeDescription;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getRecipeDetailsImageUrl() {
		return recipeDetailsImageUrl;
	}

	public void setRecipeDetailsImageUrl(String recipeDetailsImageUrl) {
		this.recipeDetailsImageUrl = recipeDetailsImageUrl;
	}

	public String getIngredients() {
		return ingredients;
	}

	public void setIngredients(String ingredients) {
		this.ingredients = ingredients;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getRecipeDescription() {
		return recipeDescription;
	}

	public void setRecipeDescription(String recipeDescription) {
		this.recipeDescription = recipeDescription;
	}
}
