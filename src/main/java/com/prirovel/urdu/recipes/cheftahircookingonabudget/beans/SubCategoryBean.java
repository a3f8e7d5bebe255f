/*
 * A read-only pair of a sub-category's title and its server link path, built from the sub-category
 * JSON.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget.beans;

public class SubCategoryBean {

	private String title;
	private String link;

	public SubCategoryBean(String title, String link) {
		this.title = title;
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
