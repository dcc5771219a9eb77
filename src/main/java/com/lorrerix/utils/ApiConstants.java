/*
 * Holds one static switch that is not final, so code can change it at run time.
 */
package com.lorrerix.utils;

public class ApiConstants {

	/** The device location is not read (GetBusinessDealsAsyncTask.getLocation() is empty): the fixed one is sent. */
	public static boolean isdynamiclocation = false;
}
