package com.calbefen.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class StringUtils {

    public static final String TAG = "a0";

    public static String getTag() {
        return TAG;
    }

    /**
     * Whether the keyword holds only word characters, '+', '$' and Chinese characters.
     */
    public static boolean isWordOrChinese(String keyword) {
        // '+' and '$' sit inside the character class, so they match literally rather than as a
        // quantifier or an anchor. A null keyword throws from matcher().
        final String chineseType = "^[\\w+$\u4E00-\u9FA5]+$";
        Pattern pattern = Pattern.compile(chineseType);
        Matcher matchPattern = pattern.matcher(keyword);
        return matchPattern.matches();
    }

    public static String removeHeightStyle(String styleText) {
        // Removes every "height:Npx;" with any run of digits, even none. For example,
        // "height:20px;width:5px;" becomes "width:5px;".
        String height = "height:\\d*px\\;";
        return styleText.replaceAll(height, "");
    }

    public static String maskDigits(String value) {
        // Each ASCII digit becomes '*' and the length is kept, so "138a9" gives "***a*".
        return value.replaceAll("[0-9]", "*");
    }

    public static String maskPhoneNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            // Needs at least 9 characters or substring throws. An 11-character number keeps its
            // first 3 and last 2 characters: "13812345678" gives "138****78".
            return number.substring(0, 3) + "****" + number.substring(9, number.length());
        }
        return number;
    }

    public static String getMaxValue(String item) {
        String result = "";
        if (StringUtils.isBlank(item)) {
            return result;
        }
        String[] consumeArray = item.split(",");
        // Sorts ascending by float value. An entry that fails to parse ranks as 0, and the entries
        // keep their original text.
        Arrays.sort(consumeArray, 0, consumeArray.length, (o1, o2) -> {
            float f1 = 0.00f;
            try {
                f1 = Float.parseFloat(o1);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
            float f2 = 0.00f;
            try {
                f2 = Float.parseFloat(o2);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
            if (f1 > f2) {
                return 1;
            } else if (MessageUtils.compareFloat(f1, f2) == 0) {
                return 0;
            } else {
                return -1;
            }
        });
        // After the ascending sort the last entry is the largest, so "3.5,abc,10" gives "10".
        result = consumeArray[consumeArray.length - 1];
        return result;
    }

    public static String getMinValue(String item) {
        String result = "";
        if (StringUtils.isBlank(item)) {
            return result;
        }
        String[] consumeArray = item.split(",");
        Arrays.sort(consumeArray, 0, consumeArray.length, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                float d1 = 0.00f;
                try {
                    d1 = Float.parseFloat(o1);
                } catch (Exception e) {
                    Log.i(TAG, e.toString(), e);
                }
                float d2 = 0.00f;
                try {
                    d2 = Float.parseFloat(o2);
                } catch (Exception e) {
                    Log.i(TAG, e.toString(), e);
                }

                if (d1 > d2) {
                    return 1;
                } else if (MessageUtils.compareFloat(d1, d2) == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // After the ascending sort the first entry is the smallest. Unparsable entries count as 0,
        // so "5,x,3" gives "x".
        result = consumeArray[0];
        return result;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isBlank(String str) {
        // Same as isEmpty, so a string of spaces does not count as blank.
        return isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True when the validator reports 0 for the given ID card number.
     */
    public static boolean isCountZero(String idCard) {
        return idCard != null && new IdCardValidator(idCard).validate() == 0;
    }

    public static boolean isMobileNumber(String areaCode) {
        // The whole input must be 11 digits, starting with 1 and then one of 3, 4, 5, 7 or 8.
        // matches() needs the full string, and null throws.
        String reg = "1[34578][0-9]{9}";
        Pattern pttern = Pattern.compile(reg);
        Matcher matcher = pttern.matcher(areaCode);
        return matcher.matches();
    }

    public static String formatCount(int count) {
        try {
            if (count > 10000) {
                // Above 10000, integer division drops the decimal: 25600 gives "25K".
                return count / 1000 + "K";
            } else if (count > 1000) {
                // Truncates and never rounds: 1999 gives "1.9K", 10000 gives "10.0K".
                int thou = count / 1000;
                int hun = (count - thou * 1000) / 100;
                return thou + "." + hun + "K";
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        // Counts of 1000 or less, negatives included, come back as plain digits.
        return Integer.toString(count);
    }

    public static String buildTitleHtml(String firstTitle, String secondTitle) {
        StringBuffer text = new StringBuffer();
        text.append("<font color='#666666'>" + firstTitle + " | </font>").append("<br>").append("<font color='#999999'>" + secondTitle + "</font>");
        return text.toString();
    }

    /**
     * soldStatus picks the light gray #cccccc for every part. showNotice only switches the label
     * shown above price. The seat block appears only when both row and column are non-empty.
     */
    public static String buildSeatHtml(String row, String column, String price, boolean soldStatus, boolean showNotice) {
        StringBuffer text = new StringBuffer();
        if (!soldStatus) {
            if (!TextUtils.isEmpty(row) && !TextUtils.isEmpty(column)) {
                text.append("<font color='#666666'>座位号</font>");
                text.append("<br>");
                text.append("<font color='#333333'><big>" + row + "</big></font>").append("<font color='#333333'><big>" + column + "</big></font>");
                text.append("<br>");
                text.append("<br>");
            }
            if (showNotice) {
                if (!TextUtils.isEmpty(price)) {
                    text.append("<font color='#666666'>电子票码</font>");
                    text.append("<br>");
                    text.append("<font color='#333333'><big>" + price + "</big></font>");
                }
            } else {
                if (!TextUtils.isEmpty(price)) {
                    text.append("<font color='#666666'>价格</font>");
                    text.append("<br>");
                    text.append("<font color='#333333'><big>" + price + "</big></font>");
                }
            }
        } else {
            if (!TextUtils.isEmpty(row) && !TextUtils.isEmpty(column)) {
                text.append("<font color='#cccccc'>座位号</font>");
                text.append("<br>");
                text.append("<font color='#cccccc'><big>" + row + "</big></font>").append("<font color='#cccccc'><big>" + column + "</big></font>");
                text.append("<br>");
                text.append("<br>");
            }
            if (showNotice) {
                if (!TextUtils.isEmpty(price)) {
                    text.append("<font color='#cccccc'>电子票码</font>");
                    text.append("<br>");
                    text.append("<font color='#cccccc'><big>" + price + "</big></font>");
                }
            } else {
                if (!TextUtils.isEmpty(price)) {
                    text.append("<font color='#cccccc'>价格</font>");
                    text.append("<br>");
                    text.append("<font color='#cccccc'><big>" + price + "</big></font>");
                }
            }
        }
        return text.toString();
    }
}
