/*
 * Returns the default locale in Locale.toString form, such as en_US.
 */
package app.util;

import java.util.Locale;

public class LocaleUtils {
    public static String getLocale() {
        return Locale.getDefault().toString();
    }
}
