package com.brirafen.heyjini.HJMain;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.heyjini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class HJFragment extends Fragment {

    /**
     * Page number. Page n shows calendarItems[n*7, n*7+7), so page 2 shows items 14 to 20.
     */
    private int index = 0;

    // The system makes the fragment anew with this constructor, after a rotation or a restore; the
    // page number then comes back from the arguments.
    public HJFragment() {
    }

    public HJFragment(int index) {
        this.index = index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    // 각각의 아이템을 생성하기 위한 어댑터 변수 선언
    private HJItemViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        index = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hjitem_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            // calendarItems must hold at least index*7+7 items, or subList throws
            // IndexOutOfBoundsException. If the inflated root is not a RecyclerView, adapter stays
            // null and updateUI does nothing.
            List<HJContent.HJItem> data = HJContent.calendarItems.subList(index*7, index*7+7);
            adapter = new HJItemViewAdapter(data);
            recyclerView.setAdapter(this.adapter);
        }

        return view;
    }

    public void updateUI() {
        // subList is a view over calendarItems. The adapter copies it, so later changes to
        // calendarItems show only after this is called.
        List<HJContent.HJItem> data = HJContent.calendarItems.subList(index*7, index*7+7);
        if(adapter != null) {
            adapter.setItems(data);
        }
    }

    private List<HJItemViewAdapter> adapterList = new ArrayList<>();



}
