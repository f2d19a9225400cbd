/*
 * Static fields shared between activities: the parsed message list, the selected row position and
 * the saved toolbar title; getInstance returns one instance with no state of its own.
 */
package raj.xyz;

import java.util.ArrayList;

/**
 * Singleton class for storing application specific global data
 */
class ApplicationContext {

    public static ArrayList<String> smsList = new ArrayList<>();

    private static final ApplicationContext ourInstance = new ApplicationContext();

    public static boolean justfromActivity=false;
    public static int pos;
    public static CharSequence title;

    static ApplicationContext getInstance() {
        return ourInstance;
    }

    private ApplicationContext() {
    }
}
