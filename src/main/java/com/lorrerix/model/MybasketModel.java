/*
 * A basket entry, as shown by GetMybasketAdapter and its expired variant.
 */
package com.lorrerix.model;

public class MybasketModel {
	public String dealName;
	public String merchantName;
	public String status;
	public String date;
}
