package com.calveria.shalomlivetv;

/**
 * One side-menu row; the rows read only its title.
 */
public class SideMenuListData {

    private String title;

    public SideMenuListData(String title, int iconRes) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
