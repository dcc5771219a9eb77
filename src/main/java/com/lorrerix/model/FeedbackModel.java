/*
 * A feedback answer; res is the text shown to the user.
 */
package com.lorrerix.model;

public class FeedbackModel {
	public String res;
}
