/*
 * Holds a category title and the question list passed in, stored as given.
 */
package app.model;

import java.util.ArrayList;

public final class Category {

	public Category(String title, ArrayList items) {
		this.title = title;
		this.items = items;
	}
	
	public String title;
	public ArrayList items;
}
