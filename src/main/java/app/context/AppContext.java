/*
 * Holds process-wide static state: the Application registered through setApplication and a user
 * id, each returned by a getter, plus an initialized flag.
 */
package app.context;

import android.app.Application;

public class AppContext {
    public static Application application;
    public static String userId;
    public static boolean initialized;

    public static void setApplication(Application context) {
        application = context;
    }

    public static Application getApplicationContext() {
        return application;
    }

    public static String getUserId(){
        return userId;
    }
}
