/*
 * A subscription row: the merchant name and the date it began.
 */
package com.lorrerix.model;

public class MysubscribeModel {
	public String merchantName;
	public String subscribedDate;
}
