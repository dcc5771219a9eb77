/*
 * Callbacks for a PIN reset, which reuses RegisterModel for its result entries.
 */
package com.lorrerix.interfaces;

import java.util.List;

import com.lorrerix.model.RegisterModel;

public interface ResetInterface {
	void onResetPinPreexecute();
	void onResetPinFinish(List<RegisterModel> posts, String errorMessage);
}
