/*
 * Callbacks for a categories request: one before it starts, then one with the categories or an
 * error message.
 */
package com.lorrerix.interfaces;

import java.util.List;

import com.lorrerix.model.CategoriesModel;

public interface GetCategoriesInterface {
	void onGetCategoriesDealsPreexecute();
	void onGetCategoriesProcessFinish(List<CategoriesModel> categories, String errorMessage);
}
