/*
 * Callbacks for a deals request: one before it starts, then one with the deals or an error
 * message.
 */
package com.lorrerix.interfaces;

import java.util.List;

import com.lorrerix.model.BusinessDealsModel;

public interface GetBusinessDealsInterface {
	void onGetBusinessDealsPreexecute();
	void onGetBusinessDealsProcessFinish(List<BusinessDealsModel> deals, String errorMessage);
}
