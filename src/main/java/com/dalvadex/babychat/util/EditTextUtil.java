package com.dalvadex.babychat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks on what the loan forms take: Chinese names, digit-only numbers and resident ID numbers.
 */
public class EditTextUtil {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** True when the text is one or more Chinese characters and nothing else. */
    public static boolean checkTextChese(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }

    /** True when the text is one or more digits. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /**
     * A 15-digit number needs a valid yyMMdd birth date; an 18-character one a valid yyyyMMdd
     * birth date and the right check character (X in either case).
     */
    public static boolean IDCardValidate(String id) {
        if (id == null) {
            return false;
        }
        if (id.length() == 15) {
            return isNumeric(id) && isDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !isNumeric(id.substring(0, 17)) || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date.getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
