/*
 * A deal from the server; SpinPlayActivity receives its id, image, description and conditions.
 */
package com.lorrerix.model;

public class BusinessDealsModel {
	public String dealId;
	public String dealName;
	public String image;
	public String description;
	public String conditions;
}
