/*
 * Formats a count for display. Zero or negative values become "0". Values of at least 10000 become
 * whole ten-thousands with a "w" suffix and are truncated, so 25000 gives "2w" and 30000 gives
 * "3w". Smaller values drop a zero fraction, so 42.0 gives "42" and 42.5 stays "42.5".
 */
package com.app.onenet.utils;

public class FigureUtils {
    private static String W = "w";
    private static int FW = 10000;//万

    public static String formatDecimal(double num) {
        String out = null;
        if (num <= 0) {
            out = "0";
        } else if (num >= FW) {
            if (num % FW != 0) {
                double m = num / FW;
                out = (long) m + W;
            } else {
                double m = num / FW;
                if(m%1==0) {
                    out = (long)m + W;
                } else {
                    out = m + W;
                }
            }
        } else {
            if(num%1==0){
                out= (long)num+"";
            } else {
                out=num+"";
            }
        }
        return out;
    }
}
