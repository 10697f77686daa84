/*
 * Dialogs extending this class, when shown through show(FragmentManager, String), first remove
 * themselves, then reset DialogFragment's private dismissed and shown flags by reflection, then
 * add themselves again under the tag. Both transactions are committed with state loss allowed, so
 * showing after the activity saved its state does not throw. Any failure, such as a missing field,
 * is printed and the add is skipped.
 */
package com.melsaren.app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction();
        try {
            //通过反射重置属性值后重新添加对话框
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            // mDismissed false and mShownByMe true are the values DialogFragment.show itself sets
            // before adding, so dismissal later treats this instance as one it showed.
            dismissed.setBoolean(this, false);
            shown.setAccessible(true);
            shown.setBoolean(this, true);

            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
