/*
 * Wires the views of a HomePgae layout to that fragment's fields and handlers, and later undoes
 * the wiring. The constructor looks up each id in the given root view, casts it, and stores it in
 * the fragment's field. It also keeps its own reference and attaches a listener. Check-state
 * changes on the five CheckBoxes go to onRadioCheck. Clicks on the layouts, send text, code image
 * and title go to onViewClicked. unbind is meant to run once, after the hierarchy is no longer
 * used; it clears the fragment's fields and detaches every listener the constructor attached.
 */
package com.melsaren.app.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

/**
 * Implements Unbinder so the fragment can release all of these bindings through one held object
 * and a single call.
 */
public class HomePgae_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null also marks the bindings as
   * already cleared.
   */
  private HomePgae target;

  /**
   * Private copies of each listened-to view, kept apart from the fragment's fields so unbind can
   * still detach listeners after it has nulled those fields.
   */
  private View rbGalleryView;

  private View llGalleryView;

  private View rbVideoView;

  private View llVideoView;

  private View rbContactsView;

  private View llContactsView;

  private View rbMusicView;

  private View llMusicView;

  private View tvSendView;

  private View rbCalendarView;

  private View llCalendarView;

  private View ivCodeView;

  /**
   * The title view is held only here, because the fragment has no field for it.
   */
  private View tvTitleView;

  /**
   * target is final so the anonymous listeners can capture it; they hold this parameter rather
   * than this.target, so they keep forwarding to the fragment until unbind removes them.
   */
  public HomePgae_ViewBinding(final HomePgae target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent from source, so a
    // layout missing any of these ids fails here rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.rb_gallery, "field 'rbGallery' and method 'onRadioCheck'");
    // castView throws if the found view is not a CheckBox; the same lookup, cast, store and listen
    // sequence repeats for every bound view below.
    target.rbGallery = Utils.castView(view, R.id.rb_gallery, "field 'rbGallery'", CheckBox.class);
    rbGalleryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onRadioCheck(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gallery, "field 'llGallery' and method 'onViewClicked'");
    target.llGallery = Utils.castView(view, R.id.ll_gallery, "field 'llGallery'", LinearLayout.class);
    llGalleryView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap reaches
    // onViewClicked once; that single handler serves many views and must tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_video, "field 'rbVideo' and method 'onRadioCheck'");
    target.rbVideo = Utils.castView(view, R.id.rb_video, "field 'rbVideo'", CheckBox.class);
    rbVideoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onRadioCheck(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onViewClicked'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    llVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_contacts, "field 'rbContacts' and method 'onRadioCheck'");
    target.rbContacts = Utils.castView(view, R.id.rb_contacts, "field 'rbContacts'", CheckBox.class);
    rbContactsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onRadioCheck(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contacts, "field 'llContacts' and method 'onViewClicked'");
    target.llContacts = Utils.castView(view, R.id.ll_contacts, "field 'llContacts'", LinearLayout.class);
    llContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_music, "field 'rbMusic' and method 'onRadioCheck'");
    target.rbMusic = Utils.castView(view, R.id.rb_music, "field 'rbMusic'", CheckBox.class);
    rbMusicView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onRadioCheck(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'llMusic' and method 'onViewClicked'");
    target.llMusic = Utils.castView(view, R.id.ll_music, "field 'llMusic'", LinearLayout.class);
    llMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The send control is a TextView rather than a layout, but it takes the same click route as
    // the rows.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_calendar, "field 'rbCalendar' and method 'onRadioCheck'");
    target.rbCalendar = Utils.castView(view, R.id.rb_calendar, "field 'rbCalendar'", CheckBox.class);
    rbCalendarView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onRadioCheck(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calendar, "field 'llCalendar' and method 'onViewClicked'");
    target.llCalendar = Utils.castView(view, R.id.ll_calendar, "field 'llCalendar'", LinearLayout.class);
    llCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The code image is cast to ImageView; a different widget type under this id makes castView
    // throw.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title is looked up only to attach a click handler; the description names just the method
    // because no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomePgae target = this.target;
    // A second unbind call lands here because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even a failure further down leaves the binding marked as
    // released.
    this.target = null;

    // Nulls the fragment's view fields so it stops referencing the discarded hierarchy; there is
    // no title line because that field was never assigned.
    target.rbGallery = null;
    target.llGallery = null;
    target.rbVideo = null;
    target.llVideo = null;
    target.rbContacts = null;
    target.llContacts = null;
    target.rbMusic = null;
    target.llMusic = null;
    target.tvSend = null;
    target.rbCalendar = null;
    target.llCalendar = null;
    target.ivCode = null;

    ((CompoundButton) rbGalleryView).setOnCheckedChangeListener(null);
    rbGalleryView = null;
    llGalleryView.setOnClickListener(null);
    llGalleryView = null;
    ((CompoundButton) rbVideoView).setOnCheckedChangeListener(null);
    rbVideoView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    ((CompoundButton) rbContactsView).setOnCheckedChangeListener(null);
    rbContactsView = null;
    llContactsView.setOnClickListener(null);
    llContactsView = null;
    ((CompoundButton) rbMusicView).setOnCheckedChangeListener(null);
    rbMusicView = null;
    llMusicView.setOnClickListener(null);
    llMusicView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ((CompoundButton) rbCalendarView).setOnCheckedChangeListener(null);
    rbCalendarView = null;
    llCalendarView.setOnClickListener(null);
    llCalendarView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    // The title's listener goes last; after this, no view bound by the constructor still forwards
    // events to the fragment.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
