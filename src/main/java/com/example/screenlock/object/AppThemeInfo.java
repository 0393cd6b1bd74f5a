/*
 * Gson model for a JSON payload whose "data" array maps to a list of entries, each with id, title,
 * description and icon strings.
 */
package com.example.screenlock.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppThemeInfo {

	@SerializedName("data")
	public List<Data> listdata;

	/**
	 * Inner, non-static class, so each entry is tied to an enclosing AppThemeInfo instance.
	 */
	public class Data {
		@SerializedName("id")
		public String Id;

		@SerializedName("title")
		public String Title;

		@SerializedName("description")
		public String Description;

		@SerializedName("icon")
		public String Icon;
	}
}
