/*
 * Holds app-wide static values: contact address, store and news links, the upgrade message and the
 * analytics key.
 */
package com.bribenex.pondomflite;

public class MyConstant {

    /**
     * Read in onResume by the fund detail screen, which finishes itself while this is true.
     */
    public static boolean closeAllScreens = false;


    public static String email = "support@mail.example";
    public static String googlePlayLink = "https://play.google.com/store/apps/details?id=com.bribenex.pondo";
    public static String newsFeedLink = "http://fundtracker.example/pondo/news.php";
    public static String liteVersionMessage = "For optimum PONDO MF experience you may download the PONDO MF Pro version now. Available at Google Play!";

    public static String flurryAgentKey = "YOUR_FLURRY_API_KEY";
}
