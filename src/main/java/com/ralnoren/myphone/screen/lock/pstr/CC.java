package com.ralnoren.myphone.screen.lock.pstr;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shared state: the exit screen's app list, and the bounds of the unlock count at which a full
 * screen ad is shown.
 */
public class CC {
	public static ArrayList<RecordName> records;
	public static int min = 3;
	public static int max = 6;

	/** A random whole number from min to max, both included. */
	public static int randInt(int min, int max) {
		return new Random().nextInt((max - min) + 1) + min;
	}
}
