/*
 * Bitmap helpers for loading a stored image at about screen size. The usual path: getBitmapSize
 * reads only the header, calculateInSampleSize picks a power-of-two downsample, getCenteredRect
 * finds the largest centered region with the target aspect ratio, and decodeCenterCroppedImage
 * decodes just that region in RGB_565. The EXIF helpers turn an orientation tag into a matrix that
 * rotateBitmap applies, and save writes a JPEG.
 */
package com.example.screenlock.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {


	/**
	 * Doubles scale while half the image, divided by scale, still covers minSize in both axes.
	 * Example: 4000x4000 with minSize 1000x1000 gives halves of 2000; scale 1 passes and becomes
	 * 2, 2 passes (1000 >= 1000) and becomes 4, 4 fails (500), so 4 is returned and the decode is
	 * 1000x1000. Returns 1 when the image already fits.
	 */
	public static int calculateInSampleSize(Point bmSize, Point minSize) {
		final int width = bmSize.x;
		final int height = bmSize.y;
		int scale = 1;

		if (width > minSize.x || height > minSize.y) {

			final int halfWidth = width / 2;
			final int halfHeight = height / 2;

			while ((halfWidth / scale) >= minSize.x
					&& (halfHeight / scale) >= minSize.y) {
				scale *= 2;
			}
		}
		return scale;
	}

	public static Point getBitmapSize(File bitmap) {
		Point p = new Point();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the header into outWidth and outHeight, allocating no pixels.
		options.inJustDecodeBounds = true;
		try (FileInputStream in = new FileInputStream(bitmap)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		p.x = options.outWidth;
		p.y = options.outHeight;
		return p;
	}

	/**
	 * Decodes a bitmap and crops it around its center to the aspect ratio of minSize
	 */
	public static Bitmap decodeCenterCroppedImage(File file, Point minSize) {
		// The file is opened three times: twice for its header (sample size and crop rectangle)
		// and once to decode. The rectangle is in full-resolution coordinates and inSampleSize
		// shrinks the decoded region afterwards, so the output is about the rectangle size divided
		// by the sample. RGB_565 uses two bytes per pixel and has no alpha.
		Log.d("BitmapUtil", "Decoding minSize:" + minSize.x + "x" + minSize.y);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = BitmapUtil.calculateInSampleSize(
				BitmapUtil.getBitmapSize(file), minSize);
		Log.d("BitmapUtil", "scale:" + options.inSampleSize);
		options.inJustDecodeBounds = false;
		options.inPreferQualityOverSpeed = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		BitmapRegionDecoder brd;
		Rect rect;
		// Target aspect ratio, e.g. 135x240 gives 0.5625.
		float ratio = (float)minSize.x/(float)minSize.y;
		rect = BitmapUtil.getCenteredRect(BitmapUtil.getBitmapSize(file), ratio);

		Bitmap b = null;
		try (FileInputStream in = new FileInputStream(file)) {
			brd = BitmapRegionDecoder.newInstance(in,
					false);
			b = brd.decodeRegion(rect, options);
			// Frees the decoder's native resources; the bitmap it returned stays usable.
			brd.recycle();
			Log.d("BitmapUtil",
					"Decoded region size:" + b.getWidth() + "x" + b.getHeight());

		} catch (IOException e) {
			e.printStackTrace();
		}

		return b;
	}

	/**
	 * Uses the same sampling as decodeCenterCroppedImage but decodes the whole image, keeping its
	 * own aspect ratio; returns null when the file cannot be opened.
	 */
	public static Bitmap decodeSampledBitmap(File file, Point minSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = BitmapUtil.calculateInSampleSize(
				BitmapUtil.getBitmapSize(file), minSize);
		Log.d("BitmapUtil", "scale:" + options.inSampleSize);
		options.inJustDecodeBounds = false;
		options.inPreferQualityOverSpeed = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		Bitmap b = null;
		try (FileInputStream in = new FileInputStream(file)) {
			b = BitmapFactory.decodeStream(in, null,
					options);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return b;
	}

	public static Rect getCenteredRect(Point outer, float ratio) {
		float outerRatio = (float)outer.x/(float)outer.y;
		Log.d("BitmapUtil", "Ratio: " + ratio + " or: " + outerRatio);
		int rw = outer.x;
		int rh = outer.y;

		// When the target is wider than the image, the full width is kept and the height shrinks;
		// otherwise the full height is kept. Example: outer 3000x4000 (0.75) with ratio 0.5625
		// keeps height 4000, width 2250, px 375, py 0, giving Rect(375, 0, 2625, 4000). The int
		// casts truncate.
		if(ratio > outerRatio){
			rw = outer.x;
			rh = (int)(rw/ratio);
		}else{
			rh = outer.y;
			rw = (int)(rh * ratio);
		}


		int px=(outer.x-rw)/2;
		int py=(outer.y-rh)/2;
		Log.d("BitmapUtil Rect","Outer: "+outer.x+"x"+outer.y);
		Log.d("BitmapUtil Rect","px, py: "+px+" "+py);
		Log.d("BitmapUtil Rect","inner: "+rw+" "+rh);
				return new Rect(px,py,
				px+rw,
				py+rh);
	}


	public static void rotateImageToMatchEXIF(File file) {
	}

	public static int getEXIFOrientation(File f) {
		// Starts at 0, so a file that cannot be read also yields 0, the value of
		// ORIENTATION_UNDEFINED.
		int exifOrientation = 0;
		try {
			ExifInterface exif;
			exif = new ExifInterface(f.getAbsolutePath());
			exifOrientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return exifOrientation;
	}

	@SuppressLint("NewApi")
	public static Point getScreenSize(Context c) {
		Display d = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Point p = new Point();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			p.x = d.getWidth();
			p.y = d.getHeight();
		} else {
			d.getSize(p);
		}

		return p;
	}

	public static Matrix getEXIFRotationMatrix(int exifOrientation) {

		Matrix m = new Matrix();
		// Values not listed, including UNDEFINED, return the identity matrix. The flip cases
		// mirror horizontally with postScale, which applies after the rotation; rotating 180 then
		// mirroring gives a vertical flip.
		switch (exifOrientation) {
		case ExifInterface.ORIENTATION_NORMAL:
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			m.setRotate(90);
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			m.setRotate(180);
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			// Rotating -90 is the same turn as 270.
			m.setRotate(-90);
			break;
		case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
			m.setScale(-1, 1);
			break;
		case ExifInterface.ORIENTATION_FLIP_VERTICAL:
			m.setRotate(180);
			m.postScale(-1, 1);
			break;
		case ExifInterface.ORIENTATION_TRANSPOSE:
			m.setRotate(90);
			m.postScale(-1, 1);
			break;
		case ExifInterface.ORIENTATION_TRANSVERSE:
			m.setRotate(-90);
			m.postScale(-1, 1);
			break;
		}
		return m;
	}

	/**
	 * JPEG at quality 100; false when the file cannot be opened or compress fails, and any alpha
	 * is lost.
	 */
	public static final boolean save(Bitmap b, File destination) {
		boolean success = false;
		try (FileOutputStream out = new FileOutputStream(destination)) {
			success=b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return success;
	}
	
	public static Bitmap rotateBitmap(Bitmap b, int exif) {
		Bitmap rotatedBitmap = null;
		Matrix m = BitmapUtil.getEXIFRotationMatrix(exif);
		try {
			rotatedBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
					b.getHeight(), m, true);
			// createBitmap can return the source itself, e.g. for an identity matrix; recycling
			// that would invalidate the result, so only a new copy frees the source.
			if (b != rotatedBitmap) {
				b.recycle();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return rotatedBitmap;
	}

	/**
	 * Sets a centered cropped background image to a view based on the imagefile
	 * given as parameter
	 */
	public static boolean applyBackground(File imagefile, ImageView v, Point minSize) {
		// False only when decoding yields null; the view then keeps its previous image.
		Bitmap b = BitmapUtil.decodeCenterCroppedImage(imagefile, minSize);
		if (b == null) {
			return false;
		}
		v.setImageBitmap(b);
		return true;
	}

}
