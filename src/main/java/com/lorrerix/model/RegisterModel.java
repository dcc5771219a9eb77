/*
 * A registration or PIN reset answer; res is the text shown.
 */
package com.lorrerix.model;

public class RegisterModel {
	public String res;
}
