package com.calveria.shalomlivetv;

/**
 * One side-menu row: its title and icon.
 */
public class SideMenuListData {

    private String title;
    private int iconRes;

    public SideMenuListData(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }
}
