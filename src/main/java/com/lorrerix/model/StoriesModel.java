/*
 * A story's agent name and image, filled by Gson in StoriesActivity.
 */
package com.lorrerix.model;

public class StoriesModel {
	public String agentName;
	public String agentImage;
}
