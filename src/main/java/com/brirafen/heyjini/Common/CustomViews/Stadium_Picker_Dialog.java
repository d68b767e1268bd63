/*
 * Dialog that shows a title and a wheel of stadium names, and reports the chosen position. Only
 * the four-argument constructor builds the layout; the context-only one leaves the dialog without
 * content. Pressing confirm passes the wheel's current position as the listener's which argument
 * and then dismisses, so the dialog closes even when there is no listener.
 */
package com.brirafen.heyjini.Common.CustomViews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brirafen.heyjini.R;

import java.util.ArrayList;

public class Stadium_Picker_Dialog extends Dialog {
    private ArrayList<String> mStadiumArray = new ArrayList<>();

    private Context mContext = null;
    private String mTitle = null, mContent = null;

    private TextView mTitleView, mContentView;
    private Button mConfirmButton;
    private DialogInterface.OnClickListener mConfirmListener;

    public Stadium_Picker_Dialog(Context context) {
        super(context);
        mContext = context;
    }

    public Stadium_Picker_Dialog(Context context, String title, ArrayList<String> array, DialogInterface.OnClickListener confirmListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mTitle = title;
        mStadiumArray = array;
        mConfirmListener = confirmListener;

        initLayout();
    }

    private void initLayout(){
        // A fresh params object replaces the window's attributes, leaving dim-behind at 0.8 as the
        // only explicit setting.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;
        getWindow().setAttributes(layoutParams);

        // Loads the font from assets each time the dialog is built; a missing file makes
        // createFromAsset throw before the layout is set.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/regular_font.otf");
        this.setContentView(R.layout.dialog_stadium_picker);
        final WheelPicker typeWheel = findViewById(R.id.stadium_select_wheel);
        typeWheel.setTypeface(font);
        typeWheel.setItemTextSize(60);
        typeWheel.setData(mStadiumArray);
        typeWheel.setSelectedItemTextColor(Color.parseColor("#FFFFFFFF"));
        typeWheel.setItemTextColor(Color.parseColor("#FF7DECFC"));
        typeWheel.setItemSpace(20);
        // Wheel items appear in list order, so the position given to the listener indexes directly
        // into the array that was passed in.
        typeWheel.setVisibleItemCount(2);

        TextView title = findViewById(R.id.stadium_title);
        title.setText(mTitle);
        Button confirm = findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(Stadium_Picker_Dialog.this, typeWheel.getCurrentItemPosition());
                }
                dismiss();
            }
        });
    }
}
