/*
 * Binds the create-school screen's views and click handlers onto a CreateSchoolActivity. inject
 * looks up each view by id in source, casts it to the target field's type and stores it, and wires
 * the back and complete buttons to the activity's handler methods. reset nulls the stored view
 * fields again. inject must run after the layout is set, since every lookup is required.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class CreateSchoolActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.CreateSchoolActivity> implements ButterKnife.Injector<T>
{
  @Override public void inject( ButterKnife.Finder finder, final T target, Object source )
  {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id bound here must exist in the layout in use.
    view = finder.findRequiredView( source, R.id.school_name, "field 'mSchoolName'" );
    target.mSchoolName = finder.castView( view, R.id.school_name, "field 'mSchoolName'" );
    view = finder.findRequiredView( source, R.id.school_address, "field 'mSchoolAddress'" );
    target.mSchoolAddress = finder.castView( view, R.id.school_address, "field 'mSchoolAddress'" );
    view = finder.findRequiredView( source, R.id.school_intro, "field 'mSchoolIntro'" );
    target.mSchoolIntro = finder.castView( view, R.id.school_intro, "field 'mSchoolIntro'" );
    view = finder.findRequiredView( source, R.id.school_thumb, "field 'mSchoolThumb'" );
    target.mSchoolThumb = finder.castView( view, R.id.school_thumb, "field 'mSchoolThumb'" );
    view = finder.findRequiredView( source, R.id.create_school_title, "field 'createSchoolTitle'" );
    target.createSchoolTitle = finder.castView( view, R.id.create_school_title, "field 'createSchoolTitle'" );
    // One lookup serves the back button's field and its click handler, and the description names
    // both so a missing view reports each use.
    view = finder.findRequiredView( source, R.id.create_back, "field 'backbutton' and method 'onbackClick'" );
    target.backbutton = finder.castView( view, R.id.create_back, "field 'backbutton'" );
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls onbackClick once.
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override public void doClick(
        android.view.View p0
      )
      {
        target.onbackClick(p0);
      }
    } );
    view = finder.findRequiredView( source, R.id.school_contact_name, "field 'mSchoolContactName'" );
    target.mSchoolContactName = finder.castView( view, R.id.school_contact_name, "field 'mSchoolContactName'" );
    view = finder.findRequiredView( source, R.id.school_contact_phone, "field 'mSchoolContactPhone'" );
    target.mSchoolContactPhone = finder.castView( view, R.id.school_contact_phone, "field 'mSchoolContactPhone'" );
    view = finder.findRequiredView( source, R.id.edit_the_num_text, "field 'mSchoolContactInviCode'" );
    target.mSchoolContactInviCode = finder.castView( view, R.id.edit_the_num_text, "field 'mSchoolContactInviCode'" );
    // The complete button is only wired to onCompleteClick and has no field, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView( source, R.id.complete, "method 'onCompleteClick'" );
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override public void doClick(
        android.view.View p0
      )
      {
        target.onCompleteClick(p0);
      }
    } );
  }

  /**
   * Clears only the view fields; the click listeners set in inject stay on the views.
   */
  @Override public void reset( T target )
  {
    target.mSchoolName = null;
    target.mSchoolAddress = null;
    target.mSchoolIntro = null;
    target.mSchoolThumb = null;
    target.createSchoolTitle = null;
    target.backbutton = null;
    target.mSchoolContactName = null;
    target.mSchoolContactPhone = null;
    target.mSchoolContactInviCode = null;
  }
}
