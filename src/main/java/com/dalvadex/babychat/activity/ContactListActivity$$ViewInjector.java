/*
 * Binds the contact list screen's views by resource id into its package-visible fields, failing if
 * a view is missing. Both the search box and the delete icon get debouncing click listeners that
 * route into the activity's single OnClick, which branches on view id. reset clears the same four
 * fields.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.view.letterview.MyLetterListView;

public class ContactListActivity$$ViewInjector<T extends ContactListActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.letter, "field 'letter'");
        target.letter = finder.castView(view, R.id.letter, "field 'letter'");
        view = finder.findRequiredView(source, R.id.edtKey, "field 'edtKey' and method 'OnClick'");
        target.edtKey = finder.castView(view, R.id.edtKey, "field 'edtKey'");
        // DebouncingOnClickListener drops a second click that comes before the first one has been
        // handled, so OnClick does not run twice for one rapid double tap.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imgDel, "field 'imgDel' and method 'OnClick'");
        // The delete icon needs no cast because its field is a plain View.
        target.imgDel = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override public void reset(T target) {
        target.listView = null;
        target.letter = null;
        target.edtKey = null;
        target.imgDel = null;
    }
}
