/*
 * Validates phone numbers, passwords, nicknames and digit strings with precompiled regexes, and
 * formats prices, ratings and masked phone numbers for display. The validators return false for
 * null or empty input.
 */
package com.elrevex.atourlife.utils;

import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.helper.LoginHelper;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串校验与格式化
 */
public class StringUtils {

    /** 手机号：1 开头的 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 密码：6-16 位，须同时包含字母和数字 */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    /** 昵称：2-16 位中文、字母、数字或下划线 */
    private static final Pattern NICK_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,16}$");
    /**
     * Without extra flags, \d matches only ASCII 0-9, so full-width digits fail.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    /**
     * Not anchored and used with find, so one matching character anywhere in the string is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isMobileNO(String mobile) {
        return !isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPwd(String pwd) {
        // The lookaheads reject strings that are all digits or all letters. For example, "abc123"
        // passes, while "123456" and "abc_12" fail.
        return !isEmpty(pwd) && PASSWORD.matcher(pwd).matches();
    }

    public static boolean isNumber(String str) {
        return !isEmpty(str) && NUMBER.matcher(str).matches();
    }

    public static boolean hasChinese(String str) {
        return !isEmpty(str) && CHINESE.matcher(str).find();
    }

    /**
     * 昵称须为 2-16 位中文、字母、数字或下划线，且不能是纯数字（如手机号）
     */
    public static boolean checkNickName(String nickName) {
        // The isNumber check rejects all-digit names such as "12345", even though the nickname
        // pattern alone allows them.
        return !isEmpty(nickName) && NICK_NAME.matcher(nickName).matches() && !isNumber(nickName);
    }

    /**
     * 当前登录用户是否已设置合规的昵称
     */
    public static boolean checkNickName() {
        UserInfo userInfo = LoginHelper.getUserInfo();
        // False when no user info is available.
        return userInfo != null && checkNickName(userInfo.getNickName());
    }

    /**
     * 价格去掉多余的 0，如 100.0 -> "100"，99.50 -> "99.5"
     */
    public static String convertPrice(double price) {
        // valueOf goes through the double's shortest decimal text, so 0.1 stays "0.1".
        // toPlainString avoids the "1E+2" form that stripTrailingZeros gives for 100.
        return BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }

    /**
     * 评分保留一位小数，如 "4.56" -> "4.6"；无法识别时为 "0.0"
     */
    public static String getStar(String score) {
        float value;
        try {
            value = Float.parseFloat(score);
        } catch (NumberFormatException | NullPointerException e) {
            value = 0f;
        }
        // Locale.US keeps a dot as the separator. A null or unparsable score formats as "0.0", and
        // parseFloat accepts surrounding spaces.
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * 手机号中间四位打码，如 13812345678 -> 138****5678
     */
    public static String replacePhone(String mobile) {
        // mobile must not be null; text without 11 consecutive digits comes back unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
