package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

/**
 * com.brirafen.heyjini.databinding.FeatureIconBinding 타입의 뷰 바인딩 클래스입니다.
 * 이 클래스는 feature_icon.xml 레이아웃 파일에 대응하며, 해당 레이아웃 내의 뷰들에 대한 접근을 제
 * 공합니다.
 */
public final class FeatureIconBinding implements ViewBinding {

    /**
     * 이 바인딩에 대한 루트 뷰
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 이미지 뷰 (아이콘)
     */
    @NonNull
    public final ImageView icon; // 식별자: icon

    /**
     * 텍스트 뷰 (라벨)
     */
    @NonNull
    public final AppCompatTextView label; // 식별자: label

    /**
     * FeatureIconBinding 인스턴스를 생성합니다.
     *
     * @param rootView      이 바인딩에 대한 루트 뷰
     * @param icon          이미지 뷰 (아이콘)
     * @param label         텍스트 뷰 (라벨)
     */
    private FeatureIconBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView icon,
            @NonNull AppCompatTextView label) {
        // Arguments are stored as given. The constructor does not check them, so bind is the only
        // place that enforces the non-null views.
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    /**
     * 이 바인딩에 대한 루트 뷰를 반환합니다.
     *
     * @return 루트 뷰
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 레이아웃을 인플레이트하고 이를 감싸는 FeatureIconBinding 인스턴스를 반환합니다.
     * 이 메소드는 부모 ViewGroup에 인플레이트한 뷰를 부착하지 않습니다.
     *
     * @param inflater 인플레이터
     * @return 인플레이트된 레이아웃을 감싸는 FeatureIconBinding 인스턴스
     */
    @NonNull
    public static FeatureIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 레이아웃을 인플레이트하고 이를 감싸는 FeatureIconBinding 인스턴스를 반환합니다.
     * 레이아웃을 지정된 부모 ViewGroup에 부착할 것인지 여부를 결정할 수 있습니다.
     *
     * @param inflater       인플레이터
     * @param parent         레이아웃이 부착될 부모 ViewGroup (부착할 경우)
     * @param attachToParent 인플레이트된 레이아웃이 부모 ViewGroup에 부착되어야 하는지 여부
     * @return 인플레이트된 레이아웃을 감싸는 FeatureIconBinding 인스턴스
     */
    @NonNull
    public static FeatureIconBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false here keeps the inflater from attaching, so bind sees the feature_icon root. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.feature_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 주어진 뷰에 바인딩된 FeatureIconBinding 인스턴스를 반환합니다.
     *
     * @param rootView FeatureIconBinding 인스턴스를 가져올 루트 뷰
     * @return 주어진 뷰에 바인딩된 FeatureIconBinding 인스턴스
     */
    @NonNull
    public static FeatureIconBinding bind(@NonNull View rootView) {
        // id is only assigned on a break, so it always holds the id of the first missing view once
        // control leaves the block.
        int id;
        missingId:
        {
            ImageView icon = rootView.findViewById(R.id.icon);
            if (icon == null) {
                id = R.id.icon;
                break missingId;
            }

            // label must be an AppCompatTextView. A view of another type with this id fails the
            // assignment with ClassCastException.
            AppCompatTextView label = rootView.findViewById(R.id.label);
            if (label == null) {
                id = R.id.label;
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both
            // children were found.
            return new FeatureIconBinding(
                    (LinearLayout) rootView, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
