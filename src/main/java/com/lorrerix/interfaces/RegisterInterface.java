/*
 * Callbacks for a registration request: one before it starts, then one with its result entries or
 * an error.
 */
package com.lorrerix.interfaces;

import java.util.List;

import com.lorrerix.model.RegisterModel;

public interface RegisterInterface {
	void onRegisterPreexecute();
	void onRegisterFinish(List<RegisterModel> posts, String errorMessage);
}
