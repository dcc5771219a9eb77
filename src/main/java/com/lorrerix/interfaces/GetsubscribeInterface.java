/*
 * Callbacks for a subscriptions request: one before it starts, then one with its entries or an
 * error.
 */
package com.lorrerix.interfaces;

import java.util.List;

import com.lorrerix.model.MysubscribeModel;

public interface GetsubscribeInterface {
	void ongetSubscribePreexecute();
	void ongetSubscribeProcessFinish(List<MysubscribeModel> list, String errorMessage);
}
