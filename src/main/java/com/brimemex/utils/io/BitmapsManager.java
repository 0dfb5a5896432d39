/*
 * Decodes image files either whole or downsampled, using BitmapFactory's bounds-only pass to
 * choose the sample size.
 */
package com.brimemex.utils.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files from the device's storage.
 * 
 */
public class BitmapsManager {

	/**
	 * @return the image at full size, or null if the file cannot be decoded
	 */
	public static Bitmap decodeSampledBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Reads the image's bounds first, then decodes it sampled down by the largest power of two that
	 * keeps both sides at least the requested size.
	 * 
	 * @return the sampled image, or null if the file cannot be decoded
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int inSampleSize = 1;
		// Example: a 2000x1500 image with 400x300 requested gives 2, then 4, and stops because
		// 2000/8 is below 400, so it decodes at 500x375. If the bounds could not be read, outWidth
		// is -1, the loop does not run for positive sizes, and the decode returns null.
		while ((options.outWidth / (inSampleSize * 2)) >= reqWidth && (options.outHeight / (inSampleSize * 2)) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
