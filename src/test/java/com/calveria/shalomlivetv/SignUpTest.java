package com.calveria.shalomlivetv;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.models.SignUp;
import com.parse.ParseQuery;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

@Config(qualifiers = "en-rIN")
public class SignUpTest extends AppTest {

    private static JSONArray rowsOf(String mail) throws Exception {
        String where = URLEncoder.encode("{\"mailID\":\"" + mail + "\"}", "UTF-8");
        return new JSONObject(request("GET", PARSE + "classes/SignUp?where=" + where, null, true))
                .getJSONArray("results");
    }

    /** Fills the form and taps "Sign up"; returns the field's error text. */
    private static String submit(View form, String mail) {
        EditText email = form.findViewById(R.id.email_edt);
        email.setText(mail);
        form.findViewById(R.id.sign_up_txv).performClick();
        return email.getError() == null ? null : email.getError().toString().trim();
    }

    /** The form's checks, in the order a user meets them, ending with a new address saved. */
    private static void signUpThrough(View form) throws Exception {
        clear("SignUp");
        insert("SignUp", "{\"mailID\":\"known@example.org\",\"deviceType\":\"ANDROID\"}");
        assertEquals(View.VISIBLE, form.getVisibility());

        assertEquals("Enter Email", submit(form, "   "));
        assertEquals("Enter Valid  Email", submit(form, "not-an-address"));
        assertEquals("You are subscribed already", submit(form, "known@example.org"));
        assertEquals(1, rowsOf("known@example.org").length());
        assertEquals(View.VISIBLE, form.getVisibility());

        submit(form, "new@example.org");
        waitFor(() -> form.getVisibility() == View.GONE);
        JSONArray saved = rowsOf("new@example.org");
        assertEquals(1, saved.length());
        assertEquals("ANDROID", saved.getJSONObject(0).getString("deviceType"));
        // read back as the app reads it, the address carries the server's id
        assertEquals(saved.getJSONObject(0).getString("objectId"), ParseQuery.getQuery(SignUp.class)
                .whereEqualTo("mailID", "new@example.org").getFirst().getObjectId());
    }

    @Test
    public void signUpFromTheHomeBanner() throws Exception {
        MainActivity activity = startApp();
        View home = content(activity).getView();
        signUpThrough(home.findViewById(R.id.sign_frame));

        // once answered, a new home screen (the logo) offers the banner no more
        activity.findViewById(R.id.main_logo_layout).performClick();
        waitFor(() -> content(activity).getView() != home);
        assertEquals(View.GONE, content(activity).getView()
                .findViewById(R.id.sign_frame).getVisibility());
    }

    @Test
    public void signUpFromTheMenu() throws Exception {
        MainActivity activity = startApp();
        LinearLayout menu = activity.findViewById(R.id.menu_llay);
        menu.getChildAt(20).findViewById(R.id.menu_item_llay).performClick();
        // the activity's own form, over the content (the home screen holds another)
        ViewGroup screen = (ViewGroup) activity.findViewById(R.id.activity_main_content_fragment).getParent();
        View form = null;
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.sign_frame) {
                form = screen.getChildAt(i);
            }
        }
        signUpThrough(form);

        // opened again and closed with its close button
        menu.getChildAt(20).findViewById(R.id.menu_item_llay).performClick();
        assertEquals(View.VISIBLE, form.getVisibility());
        form.findViewById(R.id.close_imv).performClick();
        assertEquals(View.GONE, form.getVisibility());
    }
}
