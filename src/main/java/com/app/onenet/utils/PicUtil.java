/*
 * Bitmap helpers: look up a drawable id by name through reflection, round a bitmap's corners, make
 * thumbnails from a file or a url, and encode a bitmap as PNG bytes or to a file. All of them run
 * on the calling thread, including the network download in loadImageThumbnail.
 */
package com.app.onenet.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;

import com.app.onenet.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PicUtil {

	/** the id of R.drawable.name, or 0 when there is none */
	public static int getImgIdByProxy(String name) {
		try {
			// Reads the static int field with that name from R.drawable; any failure, such as no
			// such field, yields 0.
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// First draws an opaque rounded rectangle the size of the bitmap on a transparent canvas.
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps source pixels only where the rectangle was drawn, so the corners outside it
		// stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** a width x height thumbnail of a local picture, or null */
	public static Bitmap loadImgThumbnail(String filePath, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		// extractThumbnail scales and center-crops to exactly width by height.
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
	}

	/** a width x height thumbnail of a picture on the net; runs on the calling thread */
	public static Bitmap loadImageThumbnail(String url, int width, int height) throws IOException {
		InputStream in = new URL(url).openStream();
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value is ignored.
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** PNG when the path ends in .png, else JPEG */
	public static void saveImageToSD(String filePath, Bitmap bitmap, int quality) throws IOException {
		File file = new File(filePath);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// The check ignores case, e.g. a.PNG is saved as PNG; every other ending gets JPEG.
		bitmap.compress(filePath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
				quality, out);
		out.close();
	}
}
