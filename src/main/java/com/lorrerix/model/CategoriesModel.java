/*
 * A deal category; its categoryId is sent to fetch that category's deals.
 */
package com.lorrerix.model;

public class CategoriesModel {
	public int categoryId;
	public String categoryName;
}
