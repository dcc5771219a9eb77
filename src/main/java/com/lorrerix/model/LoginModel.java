/*
 * A login answer; an empty customerId means the login was refused, with res as the reason.
 */
package com.lorrerix.model;

public class LoginModel {
	public String customerId;
	public String merchantId;
	public String res;
}
