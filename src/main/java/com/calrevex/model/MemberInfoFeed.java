package com.calrevex.model;

import com.calrevex.util.StringUtils;

/**
 * Member profile that toString flattens into one "&&&&"-separated string, which parse reads back.
 */
public class MemberInfoFeed  extends Feed{

    /**
     * split treats this as a regex, but '&' has no special meaning, so it matches literally.
     */
    private String separator = "&&&&";

    public String memberId = "";
    
    public String nickName = "";
    
    public String pointValue = "";
    
    public String mobile = "";
    
    public String email = "";
    
    public String sex = "";
    
    public String position = "";
    
    public String headpic = "";//头像
    
    public String banlance = "";//余额
    
    public String isTreasure = "";//是否是藏家
    
    public String cityname = "上海";//用户城市
    
    public String treasurecount = "";
    
    public String fanscount = "";
    
    public String accountintegrity = "";
    
    public String wabi = "";//挖币
    
    public String bankcharge = "";
    
    public boolean request = false;
    
    public String collMovieCount = "";
    public String collCinemaCount = "";

	public String code = "";
    public String error = "";
    
    public String bindMobile;
    
    /**
     * Only the exact value "1" counts as bound. Null or anything else means not bound.
     */
    public boolean isBindPhone(){
    	return "1".equals(bindMobile);
    }
    
    /**
     * The field order here must match the indices in parse. Only these twelve fields round-trip,
     * and a null bindMobile is written as "null".
     */
    @Override
    public String toString() {
        StringBuffer sb =  new StringBuffer();
        sb.append(memberId).append(separator)
            .append(nickName).append(separator)
            .append(mobile).append(separator)
            .append(email).append(separator)
            .append(headpic).append(separator)
            .append(cityname).append(separator)
            .append(pointValue).append(separator)
            .append(banlance).append(separator)
            .append(wabi).append(separator)
            .append(sex).append(separator)
            .append(bankcharge).append(separator)
            .append(bindMobile);
        return sb.toString();
    }

    public void parse(String result) {
        if(StringUtils.isNotBlank(result)){
            // A negative limit keeps trailing empty strings, so a record whose last fields are empty
            // still yields 12 parts. For example, an empty bindMobile gives an empty last part.
            String[] vs = result.split(separator, -1);
            // Shorter input leaves every field unchanged and request false. request is set only by
            // a complete parse.
            if(vs.length>=12){
                request = true;
                memberId = vs[0];
                nickName = vs[1];
                mobile = vs[2];
                email = vs[3];
                headpic = vs[4];
                cityname = vs[5];
                pointValue = vs[6];
                banlance = vs[7];
                wabi = vs[8];
                sex = vs[9];
                bankcharge = vs[10];
                bindMobile = vs[11];
            }
        }
    }
}
