/*
 * Binds the views MainActivity needs from its inflated layout, and clears them again, as
 * ButterKnife's injector for that activity. inject looks up each id through the finder, which
 * raises an error when a required id is missing. It then casts the view to the field's type and
 * stores it on the target. reset sets the same thirteen fields back to null. The two methods must
 * cover the same fields, and inject can only succeed once the layout holding these ids is in
 * place.
 */
package com.calveria.shalomlivetv.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calveria.shalomlivetv.R;

/**
 * Generic in T so one injector serves MainActivity and any subclass. The fields it writes are
 * assigned directly, so none of them can be private in MainActivity.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object the finder searches, which is the activity itself when
     * ButterKnife.inject(this) is used. Each quoted string only names the field in the error
     * raised when a lookup or cast fails.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sign_frame, "field 'sign_frame'");
        target.sign_frame = finder.castView(view, R.id.sign_frame, "field 'sign_frame'");
        view = finder.findRequiredView(source, R.id.close_imv, "field 'close_imv'");
        target.close_imv = finder.castView(view, R.id.close_imv, "field 'close_imv'");
        view = finder.findRequiredView(source, R.id.email_edt, "field 'email_edt'");
        target.email_edt = finder.castView(view, R.id.email_edt, "field 'email_edt'");
        view = finder.findRequiredView(source, R.id.sign_up_txv, "field 'sign_up_txv'");
        target.sign_up_txv = finder.castView(view, R.id.sign_up_txv, "field 'sign_up_txv'");
        view = finder.findRequiredView(source, R.id.fb_share, "field 'fbShare'");
        target.fbShare = finder.castView(view, R.id.fb_share, "field 'fbShare'");
        view = finder.findRequiredView(source, R.id.twitter_share, "field 'twitterShare'");
        target.twitterShare = finder.castView(view, R.id.twitter_share, "field 'twitterShare'");
        view = finder.findRequiredView(source, R.id.whatsapp_share, "field 'whatsappShare'");
        target.whatsappShare = finder.castView(view, R.id.whatsapp_share, "field 'whatsappShare'");
        view = finder.findRequiredView(source, R.id.instagram_share, "field 'instagramShare'");
        target.instagramShare = finder.castView(view, R.id.instagram_share, "field 'instagramShare'");
        view = finder.findRequiredView(source, R.id.menu_llay, "field 'menu_llay'");
        target.menu_llay = finder.castView(view, R.id.menu_llay, "field 'menu_llay'");
        // From here on, field names differ from their ids: side_menu1 fills gotItButton, main
        // fills mainlogo, main_logo_layout fills hmimgLayout and left_pane fills menuframe.
        view = finder.findRequiredView(source, R.id.side_menu1, "field 'gotItButton'");
        target.gotItButton = finder.castView(view, R.id.side_menu1, "field 'gotItButton'");
        view = finder.findRequiredView(source, R.id.main, "field 'mainlogo'");
        target.mainlogo = finder.castView(view, R.id.main, "field 'mainlogo'");
        view = finder.findRequiredView(source, R.id.main_logo_layout, "field 'hmimgLayout'");
        target.hmimgLayout = finder.castView(view, R.id.main_logo_layout, "field 'hmimgLayout'");
        view = finder.findRequiredView(source, R.id.left_pane, "field 'menuframe'");
        target.menuframe = finder.castView(view, R.id.left_pane, "field 'menuframe'");
    }

    /**
     * Drops every view reference inject stored. Code that reads these fields after reset will see
     * null.
     */
    @Override public void reset(T target) {
        target.sign_frame = null;
        target.close_imv = null;
        target.email_edt = null;
        target.sign_up_txv = null;
        target.fbShare = null;
        target.twitterShare = null;
        target.whatsappShare = null;
        target.instagramShare = null;
        target.menu_llay = null;
        target.gotItButton = null;
        target.mainlogo = null;
        target.hmimgLayout = null;
        target.menuframe = null;
    }
}
