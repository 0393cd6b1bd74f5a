/*
 * Mutable holder for one point's draw state: a flag, position, alpha and size.
 */
package com.example.screenlock.object;

public class PateernData {

	public boolean drawLookup;
	public float x;
	public float y;
	public float alpha;
	public float size;

}
