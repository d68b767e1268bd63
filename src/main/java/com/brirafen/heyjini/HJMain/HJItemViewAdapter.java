/*
 * Shows one week of HJItems as seven rows, each with a weekday picture, a badge holding the day's
 * count, and one sticker button per counted event. Rows are bound in reverse order: row p shows
 * item 6−p, while the weekday picture follows the row position. Holders are recycled, so setHJItem
 * rebuilds the sticker buttons on every bind. Tapping a sticker opens a dialog with the item's
 * date and count.
 */
package com.brirafen.heyjini.HJMain;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.heyjini.Common.CustomViews.CustomDialog;
import com.brirafen.heyjini.Helper.BadgeView;
import com.brirafen.heyjini.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link HJContent.HJItem}.
 */
public class HJItemViewAdapter extends RecyclerView.Adapter<HJItemViewAdapter.HJViewHolder> {

    /**
     * Copy of the items shown; setItems replaces it, so changes to the caller's list are not seen
     * until then.
     */
    private ArrayList<HJContent.HJItem> mValues = new ArrayList<>();

    public HJItemViewAdapter(List<HJContent.HJItem> items) {
        mValues.addAll(items);
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also rebuilds their stickers.
     */
    public void setItems(List<HJContent.HJItem> items) {
        mValues.clear();
        mValues.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public HJViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_hjitem_cell, parent, false);
        return new HJViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HJViewHolder holder, int position) {
        // Assumes exactly seven items: position 0 shows the last item and position 6 the first,
        // e.g. position 2 shows item 4.
        holder.setHJItem(mValues.get(6-position));
        // The picture depends only on the position, not on the item's date.
        switch(position) {
            case 0:
                holder.mContentView.setImageResource(R.drawable.monday);
                break;
            case 1:
                holder.mContentView.setImageResource(R.drawable.tuesday);
                break;
            case 2:
                holder.mContentView.setImageResource(R.drawable.wednesday);
                break;
            case 3:
                holder.mContentView.setImageResource(R.drawable.thursday);
                break;
            case 4:
                holder.mContentView.setImageResource(R.drawable.friday);
                break;
            case 5:
                holder.mContentView.setImageResource(R.drawable.saturday);
                break;
            case 6:
                holder.mContentView.setImageResource(R.drawable.sunday);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, which the reverse index above expects to be seven.
        return mValues.size();
    }

    public class HJViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mContentView;
        public final HorizontalScrollView mScrollView;
        public final BadgeView mBadgeView;
        /**
         * Placeholder item so that toString works before the first bind.
         */
        private HJContent.HJItem mItem = new HJContent.HJItem("", 0, 0, 0, 0);

        public HJViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(R.id.content);
            mScrollView = view.findViewById(R.id.sticker_scrollview);
            mBadgeView = new BadgeView(itemView.getContext())
                    .setWidthAndHeight(22, 22)
                    .setTextSize(12)
                    .setBadgeGravity(Gravity.RIGHT|Gravity.BOTTOM)
                    .setShape(GradientDrawable.OVAL);
            // The badge is attached to the weekday picture and sits at its lower right corner.
            mBadgeView.bind(mContentView);
            mBadgeView.setBadgeBackground(Color.rgb(228,153,184));
        }

        /**
         * Stores the item for the popup, sets the badge to its count and rebuilds the stickers.
         * removeAllViews is needed because a recycled holder still has the previous item's
         * buttons; a count of 3 gives buttons with ids 0, 1 and 2, and a count of 0 leaves the row
         * empty.
         */
        public void setHJItem( HJContent.HJItem item) {
            mItem = item;
            int value = item.getCount();
            mBadgeView.setBadgeCount(value);

            LinearLayout stickerContainer = mView.findViewById(R.id.sticker_container_layout);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            stickerContainer.removeAllViews();
            for ( int i = 0 ; i < value ; i++ ) {
                mView.setTag(i);
                ImageButton button = new ImageButton(mView.getContext());
                button.setId(i);
                button.setImageResource(R.drawable.sticker);
                button.setLayoutParams(layoutParams);
                button.setOnClickListener(stickerOnClickListener);
                button.setBackgroundColor(Color.TRANSPARENT);
                stickerContainer.addView(button);
            }
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.getCount() + "'";
        }

        /**
         * Shared by every sticker button of this holder, so each tap shows the same popup for the
         * holder's current item.
         */
        private View.OnClickListener stickerOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer index = (Integer) v.getTag();
                // 스티커 버튼이 눌렸을 경우에 대한 처리

                showPopup( v );
            }
        };

        /**
         * Opens a dialog that cannot be dismissed by cancelling and shows the date as yyyy-MM-dd
         * with the count; the message is set after show(). mItem must have a date, since format is
         * called on it.
         */
        public void showPopup( View barView ) {
            CustomDialog dialog = new CustomDialog(barView.getContext());
            dialog.setCancelable( false );
            dialog.show();
            SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = transFormat.format( mItem.getDate() );
            int count = mItem.getCount();
            dialog.setMessage(String.format("[%s]\n%d회 양치를 했습니다.", dateString, count));
        }
    }
}
