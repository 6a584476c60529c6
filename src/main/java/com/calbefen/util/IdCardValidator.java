package com.calbefen.util;

import android.text.TextUtils;

/**
 * 验证身份证
 */

public class IdCardValidator {

    public static int ERROR_EMPTY = 1;
    public static int ERROR_LENGTH = 2;
    public static int ERROR_FORMAT = 3;
    public static int ERROR_BIRTHDATE = 4;
    public static int ERROR_CHECK_CODE = 5;

    public String number = null;
    public int errorCode = 0;

    /**
     * A null id throws here, before isEmpty's null test is reached. A lowercase x becomes X so the
     * check-character comparison matches valCh.
     */
    public IdCardValidator(String id) {
        number = id.trim();
        if (!TextUtils.isEmpty(number)) {
            number = number.replace("x", "X");
        }
    }

    public String getLastChar() {
        if (!isValidLength()) {
            return "";
        }

        String last = number.substring(number.length() - 1);
        if ("x".equals(last)) {
            last = "X";
        }

        return last;
    }

    /**
     * 计算最后校验位
     */
    public final String computeCheckCode() {
        if (!isValidLength()) {
            return "";
        }

        String fullNumber = number;
        if (!is18Digit()) {
            // A 15-digit number gets "19" after the 6-digit prefix to reach the 17 weighted
            // digits. For example, 110105491231002 becomes 11010519491231002.
            fullNumber = number.substring(0, 6) + "19" + number.substring(6);
        }

        String[] valCh = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
        int[] val = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

        // The weighted digit sum mod 11 indexes valCh: remainder 0 gives "1", 2 gives "X", 10
        // gives "2".
        int total = 0;
        for (int i = 0; i < 17; i++) {
            total += Integer.parseInt(fullNumber.substring(i, i + 1)) * val[i];
        }

        return valCh[total % 11];
    }

    /**
     * 得到身份证长度
     */
    public int getNormalizedLength() {
        return isEmpty() ? 0 : number.length();
    }

    /**
     * 身份证是否是15位
     */
    public boolean is15Digit() {
        return getNormalizedLength() == 15;
    }

    /**
     * 身份证是否是18位
     */
    public boolean is18Digit() {
        return getNormalizedLength() == 18;
    }

    /**
     * 格式是否通过
     */
    public final boolean hasValidDigits() {
        boolean result = false;
        if (isValidLength()) {
            boolean allNumeric15 = true;
            boolean allNumeric18 = true;
            // Any character outside ASCII yields bytes outside '0'..'9'. In the 18-digit form,
            // only the last position may be 'X'.
            byte[] bytes = number.getBytes();

            if (is15Digit()) {
                for (int i = 0; i < bytes.length; i++) {
                    if (bytes[i] < '0' || bytes[i] > '9') {
                        allNumeric15 = false;
                        break;
                    }
                }

                result = allNumeric15;
            }

            if (is18Digit()) {
                for (int i = 0; i < bytes.length; i++) {
                    if ((bytes[i] >= '0') && (bytes[i] <= '9')) {
                        continue;
                    }
                    if ((i == bytes.length - 1) && (bytes[i] == 'X')) {
                        continue;
                    }
                    allNumeric18 = false;
                    break;
                }
                result = allNumeric18;
            }
        }

        return result;
    }

    /**
     * 验证
     */
    public int validate() {
        // Each later check parses positions the earlier ones guarantee, so the order matters. The
        // first failure is returned and kept in errorCode, and 0 means valid.
        if (isEmpty()) {
            return errorCode = ERROR_EMPTY;
        }

        if (!isValidLength()) {
            return errorCode = ERROR_LENGTH;
        }

        if (!hasValidDigits()) {
            return errorCode = ERROR_FORMAT;
        }

        if (!hasValidBirthDate()) {
            return errorCode = ERROR_BIRTHDATE;
        }

        // Only 18-digit numbers carry a check character. 15-digit ones stop after the date check.
        if (is18Digit() && (!this.getLastChar().equals(computeCheckCode()))) {
            return errorCode = ERROR_CHECK_CODE;
        }

        return 0;
    }

    public final boolean hasValidBirthDate() {
        // Day limits per month, indexed by month - 1. February has 28 days, or 29 in a leap year.
        int[] day = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] leapyearday = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Month and day sit at 8..12 in the 15-digit form and 10..14 in the 18-digit form. For
        // example, ...19491231... gives month 12, day 31.
        int month = is15Digit() ? Integer.parseInt(number.substring(8, 10)) : Integer.parseInt(number.substring(10, 12));
        int date = is15Digit() ? Integer.parseInt(number.substring(10, 12)) : Integer.parseInt(number.substring(12, 14));

        if ((month > 12) || (month <= 0)) {
            return false;
        } else {
            if (isLeapYear()) {
                if ((date > leapyearday[month - 1]) || (date <= 0)) {
                    return false;
                }
            } else if ((date > day[month - 1]) || (date <= 0)) {
                return false;
            }
        }

        return true;
    }

    public boolean isEmpty() {
        if (number == null) {
            return true;
        }

        return number.trim().length() > 0 ? false : true;
    }

    public final boolean isLeapYear() {
        // A two-digit year in a 15-digit number is read as 19xx, so "00" means 1900, which is not
        // a leap year.
        int year = is15Digit() ? Integer.parseInt("19" + number.substring(6, 8)) : Integer.parseInt(number
                .substring(6, 10));
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isValidLength() {
        if (is15Digit() || is18Digit()) {
            return true;
        }

        return false;

    }

}
