/*
 * Lists stored reminder notifications as numbered rows. Each row shows the part of the name before
 * the first underscore and the reminder time in day/month/year form with a 12-hour clock. An entry
 * whose name contains "No Reminder" is drawn as a prompt to add reminders, with the number and
 * time left blank. Row views are reused through ViewHolder tags.
 */
package com.calveria.shalomlivetv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.models.Notification;
import com.calveria.shalomlivetv.storage.FontManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationMenuAdapter extends BaseAdapter {


    LayoutInflater inflater;
    public Context mcontext;
    ArrayList<Notification> notify_list = new ArrayList<>();

    public NotificationMenuAdapter(Context context, ArrayList<Notification> notify_list) {

        mcontext = context;
        this.notify_list = notify_list;

        inflater = LayoutInflater.from(mcontext);
         notifyDataSetChanged();


    }

    @Override
    public int getCount() {
        return notify_list.size();
    }

    @Override
    public Object getItem(int position) {
        return notify_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.notitemview, null);
            holder.nos          = (TextView) convertView.findViewById(R.id.uniqno);
            holder.titles       = (TextView) convertView.findViewById(R.id.progtitles);
            holder.remainderTime    = (TextView) convertView.findViewById(R.id.remainTime);
            // The title typeface is set only when a row is first inflated; recycled rows keep it
            // along with their holder.
            holder.titles.setTypeface(new FontManager(mcontext).getMyriadTitle());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.nos.setText("" + (position + 1));
        // For example, a name of Rosary_1234 shows as Rosary, and a name without an underscore
        // shows in full.
        String getTitle = notify_list.get(position).getName().split("_")[0];

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");

        // The time is formatted before the branch, so it is computed even for the placeholder row,
        // whose time field is then cleared.
        String reminderTime = formatter.format(notify_list.get(position).getTime());
        if(notify_list.get(position).getName().contains("No Reminder")) {
            holder.titles.setText("No reminder set. Add reminders from Schedule");
            holder.nos.setText("");
            holder.remainderTime.setText("");
        } else {
            holder.titles.setText(getTitle);
            holder.nos.setText("" + (position + 1));
            holder.remainderTime.setText(reminderTime);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView nos;
        TextView titles;
        TextView remainderTime;
    }

    /**
     * Parses a string in the same pattern as the row time and logs the result; a parse failure
     * prints its stack trace, and the method returns 0 in every case.
     */
    private int ConvertDateFormat(String s) {
        SimpleDateFormat formatter2 = new SimpleDateFormat("dd/MM/yyyy hh:mm a");

        try {
            Date dated = formatter2.parse(s);
            Log.d("GetToday Date our format", "Date and Time:" + dated);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }
}
