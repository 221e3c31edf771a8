package com.calveria.shalomlivetv;

import android.widget.BaseAdapter;

/**
 * Declared by MainActivity, which builds its menu rows itself; never instantiated.
 */
public abstract class SideMenuBaseAdapter extends BaseAdapter {
}
