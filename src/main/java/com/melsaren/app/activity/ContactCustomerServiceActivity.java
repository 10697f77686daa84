/*
 * Shows the customer service contact screen under the shared toolbar and sets its title. Tapping
 * the email view copies a fixed address to the clipboard and shows a confirmation toast.
 */
package com.melsaren.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.melsaren.app.R;

public class ContactCustomerServiceActivity extends BaseToolBarActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_customer_service);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.contact_customer_service);

        findViewById(R.id.tv_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is this literal, not the text shown in the view, so changing the
                // displayed address needs the same change here. "Label" is only the clip's
                // description.
                ClipData clip = ClipData.newPlainText("Label", "service@mail.example");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ContactCustomerServiceActivity.this, R.string.copy_success, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
