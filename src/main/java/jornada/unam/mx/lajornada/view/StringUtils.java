/*
 * Tests whether a string is null or equal to EMPTY. isNullOrEmpty is the exact negation of
 * isNotNullOrEmpty.
 */
package jornada.unam.mx.lajornada.view;

public class StringUtils {

    public static String EMPTY="";

    public static boolean isNullOrEmpty(String str){
        return !isNotNullOrEmpty(str);
    }

    public static boolean isNotNullOrEmpty(String str){
        boolean result = true;
        if( str==null || str.equals(EMPTY) ) result = false;
        return result;
    }
}
