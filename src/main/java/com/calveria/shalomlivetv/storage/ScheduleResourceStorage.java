/*
 * Holds a schedule as three public parallel lists of titles, start times and countries, filled by
 * position and read by index.
 */
package com.calveria.shalomlivetv.storage;

import android.util.Log;

import java.util.ArrayList;

public class ScheduleResourceStorage {

    public String errorString;
    public ArrayList<String> program_titles = new ArrayList<>();
    public ArrayList<String> start_time = new ArrayList<>();
    public ArrayList<String> program_country = new ArrayList<>();
    public boolean isError = false;

    /**
     * Appends, then overwrites index pos. With pos equal to the old size this is a plain append.
     * With a smaller pos the value lands twice, so [a, b] with pos 0 becomes [c, b, c]. A larger
     * pos throws after the list has already grown.
     */
    public void addProgramTitle(String head, int pos) {
        program_titles.add(head);
        program_titles.set(pos, head);
        Log.d("Schedule_STORAGE", "Title added--   " + head);
    }

    public void addProgramCountry(String head, int pos) {
        program_country.add(head);
        program_country.set(pos, head);
        Log.d("Schedule_STORAGE", "catogory added2--   " + head);
    }

    public void addStartTime(String link, int pos) {
        start_time.add(link);
        start_time.set(pos, link);
        Log.d("Schedule_STORAGE", "link added--   " + link);
    }

    public String getProgramTitle(int position) {
        return program_titles.get(position);
    }

    /**
     * Returns the list itself, so changes made by the caller show up here.
     */
    public ArrayList<String> getProgramTitleList() {
        return program_titles;
    }

    public String getStartTime(int position) {
        return start_time.get(position);
    }

    public ArrayList<String> getStartTimeList() {
        return start_time;
    }


    public String getProgramCountry(int position) {
        return program_country.get(position);
    }


    public int size() {
        return program_titles.size();
    }

}
