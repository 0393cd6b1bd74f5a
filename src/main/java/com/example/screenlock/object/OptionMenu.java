/*
 * Plain holder pairing a menu label with an int resource reference.
 */
package com.example.screenlock.object;

public class OptionMenu {

	public String title;
	public int resource;

}
