package com.melsaren.app.inapp;

import androidx.fragment.app.Fragment;

import com.melsaren.app.R;

/**
 * Shows the subscription terms over the VIP screen; Back returns to it.
 */
public class SubDescriptionFragment extends Fragment {
    public SubDescriptionFragment() {
        super(R.layout.fragment_sub_description);
    }
}
