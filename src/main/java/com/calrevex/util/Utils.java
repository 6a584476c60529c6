package com.calrevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Random;

import junit.framework.Assert;

public class Utils {

	public static final String TAG_GPS = "gpslog";
	public static final String sTAG = Utils.class.getSimpleName();
	private static final String TIMER_ZERO = "00:00";

	public static void SysPrintOut(String str) {
	}

	public static void showToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context ctx, int id) {
		Toast.makeText(ctx, ctx.getResources().getString(id),
				Toast.LENGTH_SHORT).show();
	}

	public enum LogType {
		DEBUG, ERROR, INFO, WARE
	}

	public static void Log(String tag, String msg) {
		if(tag == null) {
			tag = sTAG;
		}
	}

	public static void Log(LogType logType, String tag, String msg) {
		if(tag == null) {
			tag = sTAG;
		}
	}

	private static Random random = new Random(System.currentTimeMillis());

	/**
	 * Masking the sign bit keeps the draw non-negative, and the modulo limits it to 0..max. Draws
	 * below min are thrown away and redrawn. For example, min 3 and max 5 redraws until the value
	 * is 3, 4 or 5.
	 */
	public static int getRandom(int min, int max) {
		int result = (random.nextInt() & Integer.MAX_VALUE) % (max + 1);
		while (result < min) {
			result = (random.nextInt() & Integer.MAX_VALUE) % (max + 1);
		}
		return result;
	}

	/**
	 * 生日字符串转换
	 * 
	 * @param birthday
	 * @return
	 */
	public static int[] getBirthday(String birthday) {
		// Expects "year-month-day" separated by '-'. An empty or null input returns {0, 0, 0}.
		int[] result = new int[3];
		if (StringUtils.isNotEmpty(birthday)) {
			String[] temp = birthday.split("-");
			result[0] = Integer.valueOf(temp[0]);
			result[1] = Integer.valueOf(temp[1]);
			result[2] = Integer.valueOf(temp[2]);
		}
		return result;
	}

	public static String getLocation(String pcode, String pcn, String ccn, String ccity) {
		// For these four province codes the city-level pair is shown instead of the province and
		// city.
		if ("110000".equals(pcode) || "310000".equals(pcode) || "120000".equals(pcode) || "500000".equals(pcode)) {
			return ccn + " " + ccity;
		} else
			return pcn + " " + ccn;
	}

	/**
	 * 获取到结束时间 按电影的播放时长计算，返回时间字符串
	 * 
	 * @param movieTime
	 * @param movieLength
	 * @return
	 */
	public static String getEndTime(String movieTime, String movieLength) {
		// Only a blank length gives "--:--". A length without "分钟" gives an empty string.
		String result = "--:--";
		if (StringUtils.isBlank(movieLength)) {
			return result;
		}

		StringBuffer sb = new StringBuffer();
		if (movieLength.contains("分钟")) {
			String length = movieLength.replace("分钟", "");
			// Example: start "23:00" with "90分钟" gives 24:30, which wraps to "00:30". Only one day
			// is subtracted.
			int tempHour = Integer.valueOf(length) / 60;
			int tempMinute = Integer.valueOf(length) % 60;
			String[] temp = movieTime.split(":");
			int hour = Integer.valueOf(temp[0]);
			int minute = Integer.valueOf(temp[1]);
			hour += tempHour;
			minute += tempMinute;
			if (minute >= 60) {
				hour += minute / 60;
				minute = minute % 60;
			}
			// 零点过后
			if (hour >= 24) {
				hour = hour - 24;
			}
			if (hour < 10)
				sb.append("0" + hour);
			else
				sb.append(hour + "");
			sb.append(":");
			if (minute < 10)
				sb.append("0" + minute);
			else
				sb.append(minute + "");
		}
		return sb.toString();
	}

	/**
	 * 剩余时间，以 分:秒 的格式显示。
	 * 
	 * @param duration
	 * @return
	 */
	public static String getLeftTime(int duration) {
		// A positive duration under one second shows "00:01", not "00:00". Minutes are not capped
		// at 59, so 125000 ms gives "02:05".
		if (duration <= 0) {
			return TIMER_ZERO;
		}
		int second = duration / 1000;
		if (duration < 1000) {
			second = 1;
		}
		int minute = second / 60;
		int leftSecond = second % 60;
		StringBuffer sb = new StringBuffer();
		if (minute < 10) {
			sb.append("0");
		}
		sb.append(minute).append(":");
		if (leftSecond < 10) {
			sb.append("0");
		}
		sb.append(leftSecond);
		return sb.toString();
	}

	/**
	 * 将毫秒时长换算为小时数，向上取整，不足一小时按一小时计。
	 * 
	 * @param endTime
	 * @return
	 */
	public static String getHour(long endTime) {
		// Any duration up to 3600 s, including one under a second, counts as one hour. Example:
		// 3601000 ms is 3601 s, and (3601 + 3599) / 3600 = 2.
		if (endTime <= 0) {
			return "0";
		}
		long second = endTime / 1000;
		if (second <= 3600) {
			return "1";
		}
		return "" + (int) (second + 3599) / 3600;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive results to the nearest pixel. Example: 3 dp
		// at density 1.5 is 4.5 + 0.5, giving 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static String numberFormat(String price) {
		String result = "";
		if (StringUtils.isEmpty(price)) {
			return result;
		}
		// Groups from the right in threes, so "1234567" becomes "1,234,567". Every character is
		// counted, including any sign or decimal point.
		int length = price.length();
		while (length - 3 > 0) {
			result = "," + price.substring(length - 3, length) + result;
			length = length - 3;
		}
		return price.substring(0, length) + result;
	}

	/**
	 * Lines are joined without separators. An IOException while reading yields "", and a failure
	 * to close yields null.
	 */
	public static String convertStreamToString(InputStream instream) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					instream, "UTF-8"), 8192);
			String line;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			sb.delete(0, sb.length());
		} finally {
			try {
				instream.close();
			} catch (IOException e) {
				return null;
			}
		}
		return sb.toString();
	}

	public static byte[] bmpToByteArray(Bitmap bm, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect. Recycling is done only after the
		// pixels are written to the stream.
		bm.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle)
			bm.recycle();
		byte[] bmpData = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmpData;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		final int width = drawable.getIntrinsicWidth();
		final int height = drawable.getIntrinsicHeight();

		// Non-opaque drawables need an alpha channel, so ARGB_8888 is used. Opaque ones use the
		// smaller RGB_565. Drawables without a positive intrinsic size make createBitmap throw.
		final Bitmap bitmap = Bitmap.createBitmap(width, height, drawable
				.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static byte[] drawableToByteArray(Drawable drawable) {
		ByteArrayOutputStream output = null;
		byte[] bmpData = null;
		try {
			final int width = drawable.getIntrinsicWidth();
			final int height = drawable.getIntrinsicHeight();
			final Bitmap bitmap = Bitmap.createBitmap(width, height, drawable
					.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
					: Bitmap.Config.RGB_565);
			final Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
			output = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			bitmap.recycle();
			bmpData = output.toByteArray();
			output.close();
		} catch (Exception e) {
			bmpData = null;
		}
		return bmpData;
	}

	public static byte[] getHtmlByteArray(final String URL) {
		URL myFileUrl = null;
		InputStream is = null;
		try {
			myFileUrl = new URL(URL);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			// On any status other than 200, or on an exception, is stays null. inputStreamToByte
			// then catches the resulting exception and returns null.
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStreamToByte(is);
	}

	public static byte[] inputStreamToByte(InputStream is) {
		byte[] data = null;
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				bytestream.write(ch);
			}
			data = bytestream.toByteArray();
			bytestream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 从本地文件指定的位置读取指定大小的数据
	 * 
	 * @param filePath
	 *            文件本地路径
	 * @param offset
	 *            读取的偏移
	 * @param len
	 *            需要读取的大小, 默认为-1表示读取到文件末尾
	 * 
	 * @return 读取的数据
	 */
	public static byte[] readFromFile(String filePath, int offset, int len) {

		if (filePath == null) {
			return null;
		}

		byte[] data = null;
		File file = new File(filePath);

		if (!file.exists()) {
			Log.i(sTAG, "readFromFile: file not found");
			return data;
		}

		// -1 means "to end of file". Combined with a non-zero offset it fails the bounds check
		// below and returns null.
		if (len == -1) {
			len = (int) file.length();
		}
		Log.d(sTAG, "readFromFile : offset = " + offset + " len = " + len
				+ " offset + len = " + (offset + len));

		if ((offset < 0)) {
			Log.e(sTAG, "readFromFile invalid offset:" + offset);
			return data;
		}
		if (len <= 0) {
			Log.e(sTAG, "readFromFile invalid len:" + len);
			return data;
		}
		if ((offset + len) > (int) file.length()) {
			Log.e(sTAG, "readFromFile invalid file len:" + file.length());
			return data;
		}

		try {
			RandomAccessFile rf = new RandomAccessFile(filePath, "r");
			data = new byte[len];
			rf.seek(offset);
			rf.readFully(data);
			rf.close();

		} catch (Exception e) {
			Log.e(sTAG, "readFromFile : errMsg = " + e.getMessage());
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Pixel budget for one decode: 2,764,800 pixels.
	 */
	private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;

	/**
	 * 为了防止图片过大，导致应用挂掉，使用Options来对图片进行压缩处理
	 * 
	 * @param filePath
	 * @param round_h
	 * @param round_w
	 * @param crop
	 * @return
	 */
	public static Bitmap extractThumbNail(final String filePath, final int round_h, final int round_w, final boolean crop) {
		Assert.assertTrue(filePath != null && !filePath.equals("") && round_h > 0 && round_w > 0);
		Bitmap bmp = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		try {
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			opts.inJustDecodeBounds = true;
			bmp = BitmapFactory.decodeFile(filePath, opts);
			if (bmp != null) {
				bmp.recycle();
				bmp = null;
			}
			Log.d(sTAG, "extractThumbNail: round=" + round_w + "x" + round_h + ", crop=" + crop);
			final double beY = opts.outHeight * 1.0 / round_h;
			final double beX = opts.outWidth * 1.0 / round_w;
			Log.d(sTAG, "extractThumbNail: extract beX = " + beX + ", beY = " + beY);
			// Crop mode takes the smaller ratio so both sides stay at least the target size. Fit
			// mode takes the larger ratio so the whole image fits. Example: 200x400 into 100x100
			// gives beX 2 and beY 4, so 2 when cropping and 4 when fitting.
			opts.inSampleSize = (int) (crop ? (beX > beY ? beY : beX) : (beX < beY ? beY
					: beX)); // 为了防止OOM发生,会将图片的长宽都等比例缩小.比如:原尺寸为:200*400 当开始值为2时,生成的图片尺寸为:100*200

			if (opts.inSampleSize <= 1) {
				opts.inSampleSize = 1;
			}

			// Area is divided by the sample size once. Example: 4000x3000 (12,000,000 pixels)
			// stops at sample 5.
			while ((opts.outHeight * opts.outWidth / opts.inSampleSize) > MAX_DECODE_PICTURE_SIZE) {
				opts.inSampleSize++;
			}

			int desWidth = 0;
			int desHeight = 0;
			// The side with the smaller ratio is set to the target, and the other keeps the aspect
			// ratio. Example: 200x400 cropped to 100x100 scales to 100x200.
			if (crop) {
				// 缩放比,由于是固定比例缩放,只用高或者宽其中一个数据进行计算即可
				double destF;
				if (beY > beX) {
					destF = round_w * 1.0 * opts.outHeight / opts.outWidth;
					desHeight = (int) destF;
					desWidth = round_w;
				} else {
					destF = round_h * 1.0 * opts.outWidth / opts.outHeight;
					desWidth = (int) destF;
					desHeight = round_h;
				}
			} else {
				if (beY < beX) {
					double destF = round_w * 1.0 * opts.outHeight / opts.outWidth;
					desHeight = (int) destF;
					desWidth = round_w;
				} else {
					double destF = round_h * 1.0 * opts.outWidth / opts.outHeight;
					desWidth = (int) destF;
					desHeight = round_h;
				}
			}
			opts.inJustDecodeBounds = false;
			Log.i(sTAG, "bitmap required size=" + desWidth + "x" + desHeight
					+ ", orig=" + opts.outWidth + "x" + opts.outHeight
					+ ", sample=" + opts.inSampleSize);
			bmp = BitmapFactory.decodeFile(filePath, opts);
			if (bmp == null) {
				Log.e(sTAG, "bitmap decode failed");
				return null;
			}
			Log.i(sTAG, "bitmap decoded size=" + bmp.getWidth() + "x"
					+ bmp.getHeight());
			Bitmap temp = bmp;
			bmp = Bitmap.createScaledBitmap(bmp, desWidth, desHeight, true);
			if (bmp != null && bmp != temp) {
				temp.recycle();
				temp = null;
			} else {
				bmp = temp;
			}
			if (crop) {
				// 从缩放后的图片中间裁出目标尺寸
				Bitmap cropped = Bitmap.createBitmap(bmp, bmp.getWidth() - round_w >> 1,
						bmp.getHeight() - round_h >> 1, round_w, round_h);
				if (cropped == null || cropped == bmp)
					return bmp;
				bmp.recycle();
				bmp = cropped;
				Log.i(sTAG, "bitmap croped size=" + bmp.getWidth() + "x"
						+ bmp.getHeight());
			}
		} catch (OutOfMemoryError e) {
			Log.e(sTAG, "decode bitmap failed: " + e.getMessage());
			bmp = null;

		}
		return bmp;
	}

	/**
	 * 获取两个地址间的距离
	 * 
	 * @param lat1
	 *            纬度1
	 * @param lng1
	 *            经度1
	 * @param lat2
	 *            纬度2
	 * @param lng2
	 *            经度b2
	 * @return
	 */
	public static String getDistance(Double lat1, Double lng1, Double lat2,
			Double lng2) {

		String distance = "0";
		if (lat1 != null && lng1 != null && lat2 != null && lng2 != null) {
			float[] results = new float[1];
			Location.distanceBetween(lat1, lng1, lat2, lng2, results);
			DecimalFormat df = new DecimalFormat("0.0");
			// Converts metres to kilometres with one decimal, so 1234.5 m becomes "1.2".
			distance = df.format(results[0] / 1000);
		}
		return distance;
	}

	/**
	 * 获取间距
	 * 
	 * @param distance
	 *            距离(km)
	 * @return
	 */
	public static String getDistanceDesc(float distance) {
		String desc = "";
		// -1 marks an unknown distance. Below 1 km the metres are truncated at the decimal point,
		// so 0.35 becomes "350m".
		if (distance == -1) {
			desc = "未知";
		} else if (distance < 1) {
			final String metres = distance * 1000 + "";
			final int index = metres.indexOf(".");
			desc = metres.substring(0, index) + "m";
		} else {
			if (distance >= 100) {
				desc = ">100km";
			} else {
				desc = distance + "km";
			}
		}
		return desc;
	}

	public static String formatMovieLength(String length) {
		if (length != null && length.contains("分钟")) {
			StringBuffer sb = new StringBuffer();
			String tempStr = length.replace("分钟", "");
			// Example: "135分钟" becomes "2小时15分钟". Under 60 minutes the input is returned
			// unchanged.
			int tempHour = Integer.valueOf(tempStr) / 60;
			int tempMinute = Integer.valueOf(tempStr) % 60;

			if (tempHour != 0)
				sb.append(tempHour).append("小时").append(tempMinute)
						.append("分钟");
			else
				return length;
			length = sb.toString();
		}
		return length;
	}

	/**
	 * 将小数转换成整数
	 * 
	 * @param value
	 * @return
	 */
	public static String formatFloatToInt(float value) {
		// DecimalFormat rounds half-even by default, so 2.5 gives "2" and 3.5 gives "4".
		DecimalFormat df = new DecimalFormat("0");
		return df.format(value);
	}

	public static boolean isValidUrl(String url) {
		// The prefix check is case-sensitive.
		if (StringUtils.isNotBlank(url)
				&& (url.startsWith("http://") || url.startsWith("https://")))
			return true;
		return false;
	}

}
