package com.meituan.msi.api.image;

import android.media.ExifInterface;

import androidx.annotation.Keep;

import com.meituan.msi.annotations.MsiSupport;

import java.io.File;
import java.io.IOException;

@MsiSupport
@Keep
public class ImageInfoApiResponse {


    //图片透出地址
    public String path;

    //图片宽高
    public int width;
    public int height;

    //图片类型
    public String type;

    //图片大小
    public long size;

    //图片方向
    public String orientation;

    //额外信息
    public ExtraInfo _mt;


    @MsiSupport
    @Keep
    public static class ExtraInfo {

        /**
         * Boxed types so that missing GPS data stays null rather than 0.
         */
        public Float latitude;
        public Float longitude;
        public String dateTimeOriginal;



        /**
         * Returns null for a null input. Coordinates are set only when getLatInfo is true and the
         * EXIF data holds a position. dateTimeOriginal is always read and may be null.
         */
        public static ExtraInfo convertByExifInterface(ExifInterface exifInterface, boolean getLatInfo) {
            if (exifInterface == null) {
                return null;
            }

            ExtraInfo extraInfo = new ExtraInfo();

            if (getLatInfo) {
                float[] gpsLatLng = new float[2];
                boolean latlong = exifInterface.getLatLong(gpsLatLng);
                if (latlong) {
                    extraInfo.latitude = gpsLatLng[0];
                    extraInfo.longitude = gpsLatLng[1];
                }
            }
            extraInfo.dateTimeOriginal = exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            return extraInfo;
        }

        /**
         * A read failure is only printed, so the result is null and no exception is thrown.
         */
        public static ExtraInfo convertByFile(File imageFile, boolean getLatLong) {

            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(imageFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }

            return convertByExifInterface(exifInterface, getLatLong);
        }

    }
}
