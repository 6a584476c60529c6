package com.zalnovan.pay.model.goods;

/**
 * Only the exact, case-sensitive "Y" counts as legal. status starts empty, so isLegal() is false
 * until it is set.
 */
public class Rights extends Goods {

    // 权益是否合法，"Y"代表合法
    public String status = "";

    // 权益描述
    public String desc = "";

    public String parentId = "";

    // 权益logo
    public String bigLogo = "";

    public boolean isLegal() {
        return "Y".equals(status);
    }

}
