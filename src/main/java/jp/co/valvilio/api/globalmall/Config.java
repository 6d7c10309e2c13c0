package jp.co.valvilio.api.globalmall;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Settings shared by the global-mall models.
 */
public class Config {

    /**
     * Format of the timestamps the global-mall API sends (ISO 8601 with zone offset).
     */
    public static DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
}
