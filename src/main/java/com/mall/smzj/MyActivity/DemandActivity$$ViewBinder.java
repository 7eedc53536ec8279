/*
 * Connects DemandActivity's image RecyclerView and its seven text fields to views by id, and
 * routes clicks on the commit button to the activity's OnClick. Every view is required, so a
 * layout missing any of them fails the bind. unbind clears the eight field references but leaves
 * the click listener on the button.
 */
package com.mall.smzj.MyActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class DemandActivity$$ViewBinder<T extends DemandActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_image, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycle_image, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.edit_title, "field 'ev_title'");
        target.ev_title = finder.castView(view, R.id.edit_title, "field 'ev_title'");
        view = finder.findRequiredView(source, R.id.edit_people, "field 'ev_people'");
        target.ev_people = finder.castView(view, R.id.edit_people, "field 'ev_people'");
        view = finder.findRequiredView(source, R.id.edit_age, "field 'ev_age'");
        target.ev_age = finder.castView(view, R.id.edit_age, "field 'ev_age'");
        view = finder.findRequiredView(source, R.id.edit_occupation, "field 'ev_occupation'");
        target.ev_occupation = finder.castView(view, R.id.edit_occupation, "field 'ev_occupation'");
        view = finder.findRequiredView(source, R.id.edit_character, "field 'ev_character'");
        target.ev_character = finder.castView(view, R.id.edit_character, "field 'ev_character'");
        view = finder.findRequiredView(source, R.id.edit_style, "field 'ev_style'");
        target.ev_style = finder.castView(view, R.id.edit_style, "field 'ev_style'");
        view = finder.findRequiredView(source, R.id.edit_hobby, "field 'ev_hobby'");
        target.ev_hobby = finder.castView(view, R.id.edit_hobby, "field 'ev_hobby'");
        // The button is looked up only to attach a listener. It has no field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.button_commit, "method 'OnClick'");
        // DebouncingOnClickListener forwards a click to doClick but drops further clicks that
        // arrive before that one is handled, so a double tap runs OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.ev_title = null;
        target.ev_people = null;
        target.ev_age = null;
        target.ev_occupation = null;
        target.ev_character = null;
        target.ev_style = null;
        target.ev_hobby = null;
    }
}
