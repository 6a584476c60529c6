package com.calrevex.util;

import android.graphics.Bitmap;

/**
 * Box blur applied horizontally then vertically, repeated iterations times. The defaults are
 * radius 3 and 6 passes.
 */
public class BlurFilter {
	private float hRadius = 3;
	private float vRadius = 3;
	private int iterations = 6;

	public void sethRadius(float hRadius) {
		this.hRadius = hRadius;
	}

	public void setvRadius(float vRadius) {
		this.vRadius = vRadius;
	}

	public void setIterations(int iterations) {
		this.iterations = iterations;
	}

	/**
	 * On an exception, or an error before the target exists, the source bitmap is returned.
	 * RGB_565 drops alpha.
	 */
	public Bitmap boxBlurFilter(Bitmap srcimg) {
		Bitmap target = null;
		try {
			int width = srcimg.getWidth();
			int height = srcimg.getHeight();
			// Two int buffers of width*height: 1000x1000 takes 8 MB.
			int[] inPixels = new int[width * height];
			int[] outPixels = new int[width * height];
			target = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			srcimg.getPixels(inPixels, 0, width, 0, 0, width, height);
			// blur writes column-major, so the second call with width and height swapped blurs
			// columns and restores row order.
			for (int i = 0; i < iterations; i++) {
				// HorizontalBlurring
				blur(inPixels, outPixels, width, height, hRadius);
				// VerticalBlurring
				blur(outPixels, inPixels, height, width, vRadius);
			}
			target.setPixels(inPixels, 0, width, 0, 0, width, height);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// errors are only passed on once the target bitmap exists
			if (target != null) {
				throw e;
			}
		}
		if (target != null) {
			srcimg = target;
		}
		return srcimg;
	}

	private void blur(int[] in, int[] out, int width, int height, float radius) {
		int widthMinus1 = width - 1;
		// The fractional part of the radius is dropped. r = 0 only copies, transposed.
		int r = (int) radius;
		int tableSize = 2 * r + 1;
		// Lookup table for the window mean. A channel sum is at most 255*tableSize: with r = 3, a
		// sum of 700 maps to 100.
		int divide[] = new int[256 * tableSize];

		for (int i = 0; i < 256 * tableSize; i++)
			divide[i] = i / tableSize;

		int inIndex = 0;
		for (int y = 0; y < height; y++) {
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;
			// 计算当前行的前Radius个点的RGB值之和
			for (int i = -r; i <= r; i++) {
				// Pixels beyond the row edges repeat the edge pixel.
				int rgb = in[inIndex + clamp(i, 0, width - 1)];
				ta += (rgb >> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}
			for (int x = 0; x < width; x++) {
				// 历遍该行中坐标为x的点
				// 根据当前缓存的RGB值之和来选择修改out数组对应点的值
				out[outIndex] = (divide[ta] << 24) | (divide[tr] << 16)
						| (divide[tg] << 8) | divide[tb];
				// 选取下一个Radius内数据数据
				// 遇到x+radius+1>右边界:取最右边的数,遇到 x-r<左边界:取最左边的数
				int i1 = x + r + 1;
				// Slides the window: the pixel at x+r+1 enters and the one at x-r leaves, both
				// clamped to the row.
				if (i1 > widthMinus1) {
					i1 = widthMinus1;
				}
				int i2 = x - r;
				if (i2 < 0) {
					i2 = 0;
				}
				int rgb1 = in[inIndex + i1];
				int rgb2 = in[inIndex + i2];
				// 取下一个的对应RGB值，减去前一个的对应RGB，求RGB值之和的差
				ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
				// Masking before the shift keeps the difference signed. Alpha is shifted first
				// because it holds the sign bit.
				tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
				tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
				tb += (rgb1 & 0xff) - (rgb2 & 0xff);
				outIndex += height;
			}
			inIndex += width;
		}

	}

	/**
	 * 这个方法没有被使用。如果使用了这个方法，在调用输出时只需替代blur就可以了
	 * 
	 * @param in
	 * @param out
	 * @param width
	 * @param height
	 * @param radius
	 */
	private void blurFractional(int[] in, int[] out, int width, int height,
			float radius) {
		radius -= (int) radius;
		// The centre has weight 1 and each neighbour the fractional radius. f divides by their
		// total: a fraction of 0.5 gives f = 0.5.
		float f = 1.0f / (1 + 2 * radius);
		int inIndex = 0;

		for (int y = 0; y < height; y++) {
			int outIndex = y;

			out[outIndex] = in[0];
			outIndex += height;
			for (int x = 1; x < width - 1; x++) {
				int i = inIndex + x;
				int rgb1 = in[i - 1];
				int rgb2 = in[i];
				int rgb3 = in[i + 1];

				int a1 = (rgb1 >> 24) & 0xff;
				int r1 = (rgb1 >> 16) & 0xff;
				int g1 = (rgb1 >> 8) & 0xff;
				int b1 = rgb1 & 0xff;
				int a2 = (rgb2 >> 24) & 0xff;
				int r2 = (rgb2 >> 16) & 0xff;
				int g2 = (rgb2 >> 8) & 0xff;
				int b2 = rgb2 & 0xff;
				int a3 = (rgb3 >> 24) & 0xff;
				int r3 = (rgb3 >> 16) & 0xff;
				int g3 = (rgb3 >> 8) & 0xff;
				int b3 = rgb3 & 0xff;
				a1 = a2 + (int) ((a1 + a3) * radius);
				r1 = r2 + (int) ((r1 + r3) * radius);
				g1 = g2 + (int) ((g1 + g3) * radius);
				b1 = b2 + (int) ((b1 + b3) * radius);
				a1 *= f;
				r1 *= f;
				g1 *= f;
				b1 *= f;
				out[outIndex] = (a1 << 24) | (r1 << 16) | (g1 << 8) | b1;
				outIndex += height;
			}
			out[outIndex] = in[width - 1];
			inIndex += width;
		}

	}

	/**
	 * Assumes a <= b.
	 */
	public int clamp(int x, int a, int b) {
		return (x < a) ? a : (x > b) ? b : x;
	}
}
