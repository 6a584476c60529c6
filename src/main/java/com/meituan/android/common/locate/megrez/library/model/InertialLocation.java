package com.meituan.android.common.locate.megrez.library.model;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.utils.Utils;

// 输出位置结构。
public class InertialLocation {

    /**
     * Exception
     */
    // 异常发生原因:cpp send 失败
    public static final int ERROR_CODE_CPP_FAILED_WHEN_SEND_NATIVE = 1;
    // 无异常
    public static final int ERROR_CODE_NONE = 0;
    /**
     * Starts false with exceptionReason at ERROR_CODE_NONE (0) until a setter records a failure.
     */
    public boolean isExceptionHappend;
    public int exceptionReason;

    // 楼层状态：到达指定位置
    public static final int FLOOR_STATUS_ARRIVE = 0;
    // 楼层状态：未知---不可用
    public static final int FLOOR_STATUS_UNKNOWN = -2;
    // 楼层状态：下楼
    public static final int FLOOR_STATUS_DOWNSTAIRS = -1;
    // 楼层状态：上楼
    public static final int FLOOR_STATUS_UPSTAIRS = 1;
    /**
     * Starts as FLOOR_STATUS_UNKNOWN rather than FLOOR_STATUS_ARRIVE (0), so a location with no
     * floor info appended does not read as arrived.
     */
    public int mFloorStatus = FLOOR_STATUS_UNKNOWN;

    //返回楼层(默认-1000)
    public static final int MOTION_TYPE_Default = 3;
    /**
     * -1000 marks "no floor"; 0 cannot be the default because it is a real floor value.
     */
    public int floor = -1000;

    // 经纬度(度)，为0时非法
    public double latitude;
    public double longtitude;

    //高度（米）
    public double height;

    //cep(米)
    public double cep;

    //航向角(度)
    public static final double DEFAULT_INVALID_HEADING_VALUE = -1000;
    /**
     * hasValidHeading compares against this exact sentinel, so any other value, even out of range,
     * counts as valid.
     */
    public double heading = DEFAULT_INVALID_HEADING_VALUE;

    /*
    运动状态：0—static；1—walk; 2—gocar; 3—default; 4—falldown
     */
    public static final int MOTION_TYPE_INVALID = -1;
    public static final int MOTION_TYPE_Motionless = 0;//未动
    public static final int MOTION_TYPE_Person = 1;//人
    public static final int MOTION_TYPE_Vehicle = 2;//车
    public static final int MOTION_TYPE_Falldown = 4;//摔倒
    /**
     * Starts at -1, outside the 0..4 motion codes, so hasValidMotionType is false until a type is
     * set.
     */
    public int motionType = MOTION_TYPE_INVALID;//运动状态

    /**
     * A coordinate exactly 0 counts as unset, so a fix lying exactly on the equator or the prime
     * meridian is also reported invalid.
     */
    public boolean hasValidCoords() {
        if (latitude == 0 || longtitude == 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean hasValidHeading() {
        if (heading == DEFAULT_INVALID_HEADING_VALUE) {
            return false;
        }
        return true;
    }

    public boolean hasValidMotionType() {
        return motionType != MOTION_TYPE_INVALID;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getCep() {
        return cep;
    }

    public void setCep(double cep) {
        this.cep = cep;
    }


    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    /**
     * 航向角，东-北为正(地理航向角)
     *
     * @return
     */
    public double getHeading() {
        return heading;
    }

    public void setHeading(double newHeading) {
        this.heading = newHeading;
    }

    /**
     * gpsLoc must be non-null, and its altitude becomes height. The delegate takes cep before
     * heading, the reverse of this signature's order.
     */
    public InertialLocation(Location gpsLoc, double heading, double cep, double speed) {
        this(gpsLoc.getLatitude(), gpsLoc.getLongitude(), gpsLoc.getAltitude(), cep, heading, speed);
    }

    /**
     * Floor, floor status and motion type keep their "unknown" defaults.
     */
    public InertialLocation(double latitude, double longitude, double height, double cep, double heading, double speed) {
        this.latitude = latitude;
        this.longtitude = longitude;
        this.cep = cep;
        this.height = height;
        this.heading = heading;
        this.speed = speed;
    }


    public InertialLocation() {
        super();
    }

    /**
     * 获取楼层状态
     * 1上楼动作；-1下楼动作；0到达指定楼层
     *
     * @return
     */
    public int getFloorStatus() {
        return mFloorStatus;
    }

    public void setFloorStatus(int floorStatus) {
        this.mFloorStatus = floorStatus;
    }


    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public int getMotionType() {
        return motionType;
    }


    public boolean isExceptionHappend() {
        return isExceptionHappend;
    }

    public void setExceptionHappend(boolean exceptionHappend) {
        isExceptionHappend = exceptionHappend;
    }

    public int getExceptionReason() {
        return exceptionReason;
    }

    public void setExceptionReason(int exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    /**
     * speed(m/s)
     */
    public double speed;

    public double getSpeed() {
        return this.speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "InertialLocation{" +
                "isExceptionHappend=" + isExceptionHappend +
                ", exceptionReason=" + exceptionReason +
                ", mFloorStatus=" + mFloorStatus +
                ", floor=" + floor +
                ", latitude=" + latitude +
                ", longtitude=" + longtitude +
                ", height=" + height +
                ", cep=" + cep +
                ", heading=" + heading +
                ", motionType=" + motionType +
                ", speed=" + speed +
                '}';
    }

    //兼容通道 方案
    public float getBearing() {
        // Heading is narrowed to float and converted as is; the -1000 sentinel is not checked
        // first.
        return Utils.convertMegrezHeading2Bearing((float) getHeading());
    }

    public double getAltitude() {
        return getHeight();
    }

    public double setAltitude() {
        return getAltitude() == 0 ? getHeight() : getAltitude();
    }

    //航向角  东北
    public void setInertHeadingFromGpsBearing(double newHeadingDegree) {
        // This is the reverse of getBearing. The input is a GPS-style bearing in degrees and is
        // narrowed to float before conversion.
        setHeading(Utils.convertBearing2MegrezHeading((float) newHeadingDegree));
    }
}
