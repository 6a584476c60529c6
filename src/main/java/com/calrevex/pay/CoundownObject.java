package com.calrevex.pay;

import java.io.Serializable;

import unnamed.StringUtils;

/**
 * Countdown state for one order. toString and the string constructor share the format
 * "tradeNo&status&left&now". tradeNo must not contain "&".
 */
public class CoundownObject implements Serializable{

    public static final String COUNTDOWN_OBJ = "COUNTDOWN_OBJ";
    /**
     * 剩余的时间，单位（ms）
     */
    public long mLeftTime = 0;

    /**
     * 当前的服务器时间，单位（ms）
     */
    public long mTimeNow = 0;

    /**
     * 订单号
     */
    public String tradeNo = "";
    /**
     * 订单的状态
     */
    public int status = 0;
    
    /**
     * 构造方法设置订单号、订单时间
     * @param orderNo	订单号
     * @param left 剩余的时间
     * @param now 当前的服务器时间
     * @param status 订单的状态
     */
    public CoundownObject(String orderNo,long left,long now,int status) {
        tradeNo = orderNo;
        mLeftTime = left;
        mTimeNow = now;
        this.status = status;
    }


    /**
     * 新建座位倒计时对象
     * 格式为：tradeNo<br />
     *         &status<br />
     *         &left<br />
     *         &now<br />
     * @param txt
     */
    public CoundownObject(String txt){

        if(StringUtils.isEmpty(txt)){
            return;
        }

        try{
            String[] ss = txt.split("&");
            // Any other field count leaves the defaults. "A1&1&60000&5000" gives tradeNo A1,
            // status 1, 60000 ms left.
            if(ss.length == 4){
                tradeNo = ss[0];
                status = Integer.parseInt(ss[1]);
                mLeftTime = Long.parseLong(ss[2]);
                mTimeNow = Long.parseLong(ss[3]);
            }
        }catch (Exception e){
            // A number that fails to parse resets every field, so no half-filled object remains.
            e.printStackTrace();
            mLeftTime = 0;
            mTimeNow = 0;
            tradeNo = "";
            status = 0;
        }

    }


    @Override
    public String toString() {
        // An empty tradeNo gives "", which the string constructor turns back into the defaults.
        return StringUtils.isEmpty(tradeNo) ? "" : (tradeNo + "&" + status + "&" + mLeftTime + "&" + mTimeNow) ;
    }
}
