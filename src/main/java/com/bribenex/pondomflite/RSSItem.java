/*
 * Plain holder for one feed entry's title, description, link and date.
 */
package com.bribenex.pondomflite;

public class RSSItem {
    public String title;
    public String description;
    public String link;
    public String date;
}
