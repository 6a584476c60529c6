package com.calbefen.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeGenerator {
	public static Bitmap encodeQrCode(String string) throws WriterException {
	  MultiFormatWriter writer = new MultiFormatWriter();
	  BitMatrix bitMatrix = writer.encode(string, BarcodeFormat.QR_CODE, 500, 500);
	  // Size is read back from the matrix, not assumed to be 500. encode throws WriterException if
	  // the text cannot fit.
	  int mWidth = bitMatrix.getWidth();
	  int mHeight = bitMatrix.getHeight();
	  // Row-major, index y*width + x, one ARGB int per module. For example, 500x500 needs 250,000
	  // ints.
	  int[]pix = new int[mWidth * mHeight];
	  for (int y = 0; y < mHeight; y++) {
	    for (int x = 0; x < mWidth; x++) {
	      if (bitMatrix.get(x, y))
	    	  pix[y * mWidth + x] = Color.BLACK;
	      else
	    	  pix[y * mWidth + x] = Color.WHITE;
	    }
	  }
	  Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight,Bitmap.Config.ARGB_8888);
	  bitmap.setPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight);
	  
	  return bitmap;
	}
}
