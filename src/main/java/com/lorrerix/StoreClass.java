/*
 * Holds string constants for user id, password, district and login response; each value is its
 * field name in lower case.
 */
package com.lorrerix;

/**
 * 
 * This class is used to store constants
 * 
 */
public class StoreClass {

	public static final String userId = "userid";
	public static final String password = "password";
	public static final String district = "district";
	public static final String loginresponse = "loginresponse";

}
