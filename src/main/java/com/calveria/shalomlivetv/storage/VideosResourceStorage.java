/*
 * Holds video entries as public parallel lists indexed together, filled by position through add
 * methods that append and then set. getSerials and getFeatured scan the entries and copy those
 * whose first category matches into a new, compacted instance.
 */
package com.calveria.shalomlivetv.storage;

import android.util.Log;

import java.util.ArrayList;

public class VideosResourceStorage {

    public String errorString;
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<String> links = new ArrayList<>();
    public ArrayList<String> imageLinks = new ArrayList<>();
    public ArrayList<String> video_category = new ArrayList<>();
    public ArrayList<String> video_category2 = new ArrayList<>();
    /**
     * Filled only through addv_category and read through getUserswho, which returns the list
     * itself.
     */
    private ArrayList<String> userswho = new ArrayList<>();
    public ArrayList<Boolean> isImagepresent = new ArrayList<>();
    public boolean isError = false;

    /**
     * Appends, then overwrites index pos. pos equal to the previous size gives a plain append. A
     * smaller pos leaves the value both at pos and at the end, and a larger pos throws.
     */
    public void addTitle(String head, int pos) {
        titles.add(head);
        titles.set(pos, head);
        Log.d("VIDEO_STORAGE", "Title added--   " + head);
    }

    public void addv_category(ArrayList<String> usersWho) {
        userswho.addAll(usersWho);
    }

    public ArrayList<String> getUserswho() {
        return userswho;
    }

    public void addvideo_category(String head, int pos) {
        video_category.add(head);
        video_category.set(pos, head);
        Log.d("VIDEO_STORAGE", "catogory added--   " + head);
    }

    public void addvideo_category2(String head, int pos) {
        video_category2.add(head);
        video_category2.set(pos, head);
        Log.d("VIDEO_STORAGE", "catogory added2--   " + head);
    }

    public void addLink(String link, int pos) {
        links.add(link);
        links.set(pos, link);
        Log.d("VIDEO_STORAGE", "link added--   " + link);
    }

    public void addImageLink(String imageLink, int pos) {
        imageLinks.add(imageLink);
        imageLinks.set(pos, imageLink);
        Log.d("VIDEO_STORAGE", "imageLink added--   " + imageLink);
    }

    public void setIfImagePresent(Boolean bool, int pos) {
        isImagepresent.add(bool);
        isImagepresent.set(pos, bool);
    }

    public String getTitle(int position) {
        return titles.get(position);
    }

    public String getLink(int position) {
        return links.get(position);
    }

    public String getImageLink(int position) {
        return imageLinks.get(position);
    }

    public String getVideoCatogory(int position) {
        return video_category.get(position);
    }

    public String getVideoCatogory2(int position) {
        return video_category2.get(position);
    }

    /**
     * Returns null instead of throwing when position is out of range, because the lookup failure
     * is caught and printed.
     */
    public Boolean isImagePresent(int position) {
        Boolean b = null;
        try {
            b = isImagepresent.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Counts titles; the filters below index every other list up to this count.
     */
    public int size() {
        return titles.size();
    }

    public VideosResourceStorage getSerials() {
        VideosResourceStorage vtemp = new VideosResourceStorage();
        int count = 0;
        for (int i = 0; i < size(); i++) {
            // The match ignores case, so "Serial" also counts. A null category, or a category list
            // shorter than titles, throws here.
            if (video_category.get(i).equalsIgnoreCase("serial")) {
                Log.d("temp", "if serial");
                // count is the next free index in the copy, so with categories featured, Serial,
                // serial, the entries at 1 and 2 land at 0 and 1. The second category list and
                // userswho are not copied.
                vtemp.addTitle(titles.get(i), count);
                vtemp.addLink(links.get(i), count);
                vtemp.setIfImagePresent(isImagePresent(i), count);
                vtemp.addImageLink(imageLinks.get(i), count);
                vtemp.addvideo_category(video_category.get(i), count);
                count++;

            }

        }

        return vtemp;
    }

    public VideosResourceStorage getFeatured() {
        VideosResourceStorage vtemp = new VideosResourceStorage();
        int count = 0;
        for (int i = 0; i < size(); i++) {
            // Same copy as getSerials, keeping entries whose first category is featured in any
            // case.
            if (video_category.get(i).equalsIgnoreCase("featured")) {
                Log.d("temp", "ifFeatured");
                vtemp.addTitle(titles.get(i), count);
                vtemp.addLink(links.get(i), count);
                vtemp.setIfImagePresent(isImagePresent(i), count);
                vtemp.addImageLink(imageLinks.get(i), count);
                vtemp.addvideo_category(video_category.get(i), count);
                count++;

            }

        }

        return vtemp;
    }
}
