/*
 * Collects schedule titles and times in two parallel lists that grow only by appending, with error
 * fields for callers to set.
 */
package com.calveria.shalomlivetv.storage;

import com.calveria.shalomlivetv.utils.LogUtils;

import java.util.ArrayList;

public class ScheduleLiveStorage {
    public String errorString;
    public ArrayList<String> program_titles = new ArrayList<>();
    ArrayList<String> Program_time = new ArrayList<>();
    public boolean isError = false;

    public String getProgram_titles(int position) {
        return program_titles.get(position);
    }


    /**
     * Despite the setter name, this appends rather than replaces. Titles and times are matched
     * only by index, so they must be added in step.
     */
    public void setProgram_titles(String titles) {
        program_titles.add(titles);
        LogUtils.logD("ScheduleStorage","Title added--   " + titles);

    }
    public void setProgram_titleslist(ArrayList<String> titlelists) {
        program_titles.addAll(titlelists);
        LogUtils.logD("ScheduleStorage", "titlelists added--   " + titlelists.size());
    }

    /**
     * Throws IndexOutOfBoundsException when position is not below the number of times added.
     */
    public String getProgram_time(int position) {
        return Program_time.get(position);
    }

    public void setProgram_time(String time) {
        Program_time.add(time);
        LogUtils.logD("ScheduleStorage","Program time added--   " + time);

    }
    public void setProgramTimeList(ArrayList<String> timelist) {
        Program_time.addAll(timelist);
        LogUtils.logD("ScheduleStorage", "Program timelist  added--   " + timelist.size());
    }


    /**
     * Counts titles only, so it can differ from the number of times.
     */
    public int size() {
        return program_titles.size();
    }
}
