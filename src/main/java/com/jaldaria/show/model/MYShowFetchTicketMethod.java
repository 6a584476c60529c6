package com.jaldaria.show.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class MYShowFetchTicketMethod implements Serializable {
    public int fetchTicketWayId;            //  取票方式id
    public String fetchTypeName;            // 取票方式名称
    /**
     * fetchType can be negative, with -1 meaning on-site pickup. 0 is not in the list, so it is
     * the value left when the field is absent.
     */
    public int fetchType;                    // 取票分类，
    //  -1-现场取票，1-快递，2-超市，3-网店，7-票点，9-二维码，10-电子票，18-机器取票，26-邮编取票，30-号码取票
    public String fetchAddress;             // 取票地址
    public String sellerContractMobile;     // 取票电话
    public String fetchTime;                // 取票时间
    public BigDecimal fee;                  // 取票费
    public String tips;                     // 取票提示
    public boolean needId;//  Boolean true-标准现场取票，false-上传身份证号或密码取票
}
