package com.garnonix.wallet.util.secure.masking;

public class MaskUtils {

    /**
     * Masks the data between the first 3 and the last 4 characters.
     * 
     * @param plainData the specified plain format data
     * @return the masked data
     */
    public static String mask(String plainData) {
        final int head = 3;
        final int tail = 4;
        final char MASK = '*';
        if (plainData != null && plainData.length() > head + tail) {
            char cc[] = plainData.toCharArray();
            for (int i = 0; i < cc.length; i++) {
                cc[i] = (i < head || i >= cc.length - tail) ? cc[i] : MASK;
            }
            plainData = String.valueOf(cc);
        }
        return plainData;
    }

    /**
     * Masks a credit card number.
     * @param ccNo the credit card number
     * @return the masked credit card number
     */
    public static String creditCard(String ccNo) {
        return mask(ccNo);
    }

    /**
     * Get the last 4 digits of the credit card number.
     * 
     * @param ccNo the credit card number
     * @return the last 4 digits
     */
    public static String lastFourDigits(String ccNo) {
        final int tail = 4;
        String last = "";
        if(ccNo != null){
            last = ccNo.length() > tail ? ccNo.substring(ccNo.length() - tail) : ccNo;
        }
        return last;
    }

    /**
     * Get the last 4 digits as display text.
     * 
     * @param ccNo the credit card number
     * @return the last 4 digits as display text
     */
    public static String lastFourDigitsText(String ccNo){
        String data = "";
        String last = lastFourDigits(ccNo);
        data = data+ last +"";
        return data;
    }

    /**
     * Masks the middle of a name or number: the first and last characters stay, e.g. "张三丰"
     * gives "张*丰" and "110101199003071234" gives "1****************4".
     */
    public static String maskMiddle(String plainData) {
        if (plainData == null || plainData.length() < 2) {
            return plainData;
        }
        char cc[] = plainData.toCharArray();
        for (int i = 1; i < cc.length - 1; i++) {
            cc[i] = '*';
        }
        return plainData.length() == 2 ? cc[0] + "*" : String.valueOf(cc);
    }
}
