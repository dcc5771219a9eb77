/*
 * Callbacks for a basket request: one before it starts, then one with its entries or an error
 * message.
 */
package com.lorrerix.interfaces;

import java.util.List;

import com.lorrerix.model.MybasketModel;

public interface GetMyBasketInterface {
	void onGetMybasketdetailsPreexecute();
	void onGetMybasketdetailsProcessFinish(List<MybasketModel> list, String errorMessage);
}
