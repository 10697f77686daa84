/*
 * Fills the fragment's rvContacts from the view with id rv_contacts, throwing if that view is
 * missing or has another type. The field is emptied again on unbind.
 */
package com.melsaren.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.melsaren.app.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContacts = null;
  }
}
