/*
 * Callbacks for the two login-screen requests: the login, which returns LoginModel entries, and
 * the PIN request, which returns a text answer.
 */
package com.lorrerix.interfaces;

import java.util.List;

import com.lorrerix.model.LoginModel;

public interface LoginInterface {
	void onLoginPreexecute();
	void onLoginProcessFinish(List<LoginModel> loginlist, String errorMessage);
	void onLoginPINPreexecute();
	void onLoginPWDProcessFinish(String result, String errorMessage);
}
