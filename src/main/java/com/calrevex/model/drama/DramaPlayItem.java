package com.calrevex.model.drama;

import android.text.TextUtils;

import com.calrevex.util.DateUtils;
import com.calrevex.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Each non-trivial method first asks PatchProxy whether a replacement is registered. If one is,
 * its result is returned and the body below is skipped.
 */
public class DramaPlayItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 演出场次详情演出场次描述
     */
    private static final long serialVersionUID = 4773889880853154218L;
    public String areaCount;
    public String booking;
    public String citycode;
    public String closetime;
    public String crmFlag;
    public String crmMsg;
    public String disCount;
    public String dpid;
    public String dramaid;
    public String dramaname;
    public String elecard;
    public String endtime;
    public String expressid;
    public String fieldid;
    public String fieldlogo;
    public String fieldname;
    public String greetings;
    public String idcard;
    public String language;
    public String maxbuy;
    public String name;
    public String open;
    public String opentime;
    public String opentype;
    public String period;
    public String playtime;
    public String prepay;
    public String prices;
    public String remnantnotice;
    public String roomnum;
    public String separate;
    public String show;
    public String status;
    public String takeAddress;
    public String takemethod;
    public String theatreid;
    public String theatrename;
    public List<DramaPlayArea> theatreSeatAreaList;
    public String remarks;
    public String gypMsg;

    public boolean isYouHui() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1f9c0e0396406d5b4c3057bb3b422e0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1f9c0e0396406d5b4c3057bb3b422e0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True only when disCount parses to a positive integer. A blank value gives false, and
        // text that is not an integer throws NumberFormatException.
        return !StringUtils.isBlank(this.disCount) && Integer.parseInt(this.disCount) > 0;
    }

    public String getBuyState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70dc068c7e5137cdeabce36fd1dc0ee7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70dc068c7e5137cdeabce36fd1dc0ee7", new Class[0], String.class);
        }
        // Maps booking codes to a status label: "0" paused, "2" closed, "3" not open. "1"
        // (bookable) and any blank or unknown code give an empty string. This stays in step with
        // isBook, which treats only "1" as bookable.
        if (!StringUtils.isBlank(this.booking)) {
            if (this.booking.equals("1")) {
                return "";
            }
            if (this.booking.equals("0")) {
                return "暂停中";
            }
            if (this.booking.equals("2")) {
                return "已关闭";
            }
            if (this.booking.equals("3")) {
                return "未开放";
            }
        }
        return "";
    }

    public Date getPlayTime() {
        // A blank playtime gives null. Otherwise the value is parsed with the full "yyyy-MM-dd
        // HH:mm:ss" pattern.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6eaf99a88f1674e7ebfe9ee6fb77399d", 4611686018427387904L, new Class[0], Date.class) ? (Date) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6eaf99a88f1674e7ebfe9ee6fb77399d", new Class[0], Date.class) : StringUtils.isBlank(this.playtime) ? null : DateUtils.parseDate(this.playtime, "yyyy-MM-dd HH:mm:ss");
    }

    public String getStartDay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9d82513c52b61e90eee89af32a846b2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9d82513c52b61e90eee89af32a846b2", new Class[0], String.class);
        }
        // Expects playtime in "yyyy-MM-dd HH:mm:ss". It is reformatted as "MM月dd日 HH:mm" and split
        // on the single space, so element 0 is the month-day part and element 1 is the time.
        String shownTime = new SimpleDateFormat("MM月dd日 HH:mm").format(DateUtils.parseDate(this.playtime, "yyyy-MM-dd HH:mm:ss"));
        if (!TextUtils.isEmpty(shownTime)) {
            String[] timeParts = shownTime.split(" ");
            if (timeParts.length > 1) {
                return timeParts[0];
            }
        }
        return "";
    }

    public String getStartTimes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5322d29c6090669d666362bc7464e99", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5322d29c6090669d666362bc7464e99", new Class[0], String.class);
        }
        // Same formatting as getStartDay. Element 1 after the space is the HH:mm time, e.g.
        // "19:30".
        String shownTime = new SimpleDateFormat("MM月dd日 HH:mm").format(DateUtils.parseDate(this.playtime, "yyyy-MM-dd HH:mm:ss"));
        if (!TextUtils.isEmpty(shownTime)) {
            String[] timeParts = shownTime.split(" ");
            if (timeParts.length > 1) {
                return timeParts[1];
            }
        }
        return "";
    }

    public String getStartWeek() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fafa28146f6307955a09850994f6a885", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fafa28146f6307955a09850994f6a885", new Class[0], String.class);
        }
        // Uses parseDefaultDate rather than the explicit pattern. Weekday 1 maps to 一 and 7 to 日,
        // so DateUtils.getWeekday must number from Monday. Any other value returns null.
        switch (DateUtils.getWeekday(DateUtils.parseDefaultDate(this.playtime))) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "日";
            default:
                return null;
        }
    }

    public Date getEndTime() {
        // A blank endtime gives null, the same as getPlayTime.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a93beaefde9564dec99e22da0e071a12", 4611686018427387904L, new Class[0], Date.class) ? (Date) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a93beaefde9564dec99e22da0e071a12", new Class[0], Date.class) : StringUtils.isBlank(this.endtime) ? null : DateUtils.parseDate(this.endtime, "yyyy-MM-dd HH:mm:ss");
    }

    public boolean isSelectSeat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b97f90f3b66ecd8e2ed5da1a328f9e22", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b97f90f3b66ecd8e2ed5da1a328f9e22", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // This is a substring test, so any opentype containing "seat" counts. A blank value gives
        // false.
        return !StringUtils.isBlank(this.opentype) && this.opentype.contains("seat");
    }

    public boolean isGlobalTicket() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "189949c197d907062e31fc4b3410a806", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "189949c197d907062e31fc4b3410a806", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True only for "N" in any letter case. Null or any other value gives false.
        return "N".equalsIgnoreCase(this.period);
    }

    public String getPrices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f40151bf3cd1e7ccd195d795c514855", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f40151bf3cd1e7ccd195d795c514855", new Class[0], String.class);
        } else if (StringUtils.isBlank(this.prices)) {
            return "";
        } else {
            // Turns e.g. "80,180" into "80元, 180元". String.split drops trailing empty pieces, so
            // "80," yields only "80元". Spaces around values are kept.
            StringBuffer stringBuffer = new StringBuffer();
            String[] priceTexts = this.prices.split(",");
            if (priceTexts != null && priceTexts.length > 0) {
                int length = priceTexts.length;
                for (int i = 0; i < length; i++) {
                    stringBuffer.append(priceTexts[i]).append("元");
                    // The separator goes only between items, never after the last.
                    if (i < length - 1) {
                        stringBuffer.append(", ");
                    }
                }
            }
            return stringBuffer.toString();
        }
    }

    public boolean isBook() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dedb39106832f0cc3bf4c3b873710951", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dedb39106832f0cc3bf4c3b873710951", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only "1" is bookable. The blank check returns false before comparing.
        return !StringUtils.isBlank(this.booking) && "1".equalsIgnoreCase(this.booking);
    }

    public boolean isGreetings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4d19a30c0a6cdb8033010632f90f780", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4d19a30c0a6cdb8033010632f90f780", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The opposite default from isGlobalTicket: null, blank or anything but "N" counts as
        // true.
        return !"N".equalsIgnoreCase(this.greetings);
    }

    public String getMinPrice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0caea2f4633d691d7f535353e16118a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0caea2f4633d691d7f535353e16118a", new Class[0], String.class);
        } else if (StringUtils.isBlank(this.prices)) {
            return "";
        } else {
            String[] priceTexts = this.prices.split(",");
            // Sorts by number, not as text. "100,80" sorts to 80 then 100, where a string sort
            // would put "100" first. A non-numeric piece makes Float.parseFloat throw
            // NumberFormatException. Sorting the new priceTexts array leaves the prices field
            // unchanged.
            Arrays.sort(priceTexts, 0, priceTexts.length, new Comparator<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(String left, String right) {
                    if (PatchProxy.isSupport(new Object[]{left, right}, this, changeQuickRedirect, false, "647b45a064288a33938f695a1c23dbee", 4611686018427387904L, new Class[]{String.class, String.class}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{left, right}, this, changeQuickRedirect, false, "647b45a064288a33938f695a1c23dbee", new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
                    } else if (Float.parseFloat(left) > Float.parseFloat(right)) {
                        return 1;
                    } else {
                        // Values equal as floats compare as 0, so "80" and "80.0" are ties.
                        return Float.parseFloat(left) != Float.parseFloat(right) ? -1 : 0;
                    }
                }
            });
            // The lowest price with the 元起 suffix, e.g. "80,180,280" gives "80元起".
            return priceTexts[0] + "元起";
        }
    }

    public String getMinPrices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1aab42a2c3238f62c91ec25d91ae40e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1aab42a2c3238f62c91ec25d91ae40e", new Class[0], String.class);
        } else if (StringUtils.isBlank(this.prices)) {
            return "";
        } else {
            String[] priceTexts = this.prices.split(",");
            // Same ascending numeric sort as getMinPrice.
            Arrays.sort(priceTexts, 0, priceTexts.length, new Comparator<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(String left, String right) {
                    if (PatchProxy.isSupport(new Object[]{left, right}, this, changeQuickRedirect, false, "b6c3b898a9819c537d2290c80120dad0", 4611686018427387904L, new Class[]{String.class, String.class}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{left, right}, this, changeQuickRedirect, false, "b6c3b898a9819c537d2290c80120dad0", new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
                    } else if (Float.parseFloat(left) > Float.parseFloat(right)) {
                        return 1;
                    } else {
                        return Float.parseFloat(left) != Float.parseFloat(right) ? -1 : 0;
                    }
                }
            });
            // The same lowest value as getMinPrice but as a bare number, e.g. "80".
            return priceTexts[0];
        }
    }

    public String getMaxPrice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36d89feddc6f8afe97e57eefdd060308", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36d89feddc6f8afe97e57eefdd060308", new Class[0], String.class);
        } else if (StringUtils.isBlank(this.prices)) {
            return "";
        } else {
            String[] priceTexts = this.prices.split(",");
            // Same ascending numeric sort, so the last element is the highest price.
            Arrays.sort(priceTexts, 0, priceTexts.length, new Comparator<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(String left, String right) {
                    if (PatchProxy.isSupport(new Object[]{left, right}, this, changeQuickRedirect, false, "cd7f8a92bd3e3c867e7edf7c99af28ef", 4611686018427387904L, new Class[]{String.class, String.class}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{left, right}, this, changeQuickRedirect, false, "cd7f8a92bd3e3c867e7edf7c99af28ef", new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
                    } else if (Float.parseFloat(left) > Float.parseFloat(right)) {
                        return 1;
                    } else {
                        return Float.parseFloat(left) != Float.parseFloat(right) ? -1 : 0;
                    }
                }
            });
            // A bare number without 元, e.g. "80,180,280" gives "280".
            return priceTexts[priceTexts.length - 1];
        }
    }

    public DramaPlayItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6dab4b9ea8b82964c83bacd343666177", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6dab4b9ea8b82964c83bacd343666177", new Class[0], Void.TYPE);
        } else {
            // The list starts empty rather than null unless a patch replaces this constructor. The
            // field is public and can still be reassigned.
            this.theatreSeatAreaList = new ArrayList<>();
        }
    }
}
