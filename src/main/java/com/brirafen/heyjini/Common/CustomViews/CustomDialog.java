package com.brirafen.heyjini.Common.CustomViews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brirafen.heyjini.R;

/**
 * Message dialog of the custom_dialog layout: a text and an OK button that closes it. The layout is
 * set in the constructor, so setMessage works before and after show().
 */
public class CustomDialog extends Dialog {
    private TextView mMessageView;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);

        mMessageView = findViewById(R.id.textView);
        Button okButton = findViewById(R.id.btnOK);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }
}
