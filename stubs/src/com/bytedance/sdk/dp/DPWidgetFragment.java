// Stand-in for the drama SDK's widget fragment: a small working replacement, not the vendor's
// code. A dark placeholder that names the drama and episode playing; views are built in code.
// Public with a no-arg constructor so the FragmentManager can recreate it.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class DPWidgetFragment extends Fragment {
    private static final String ARG_LABEL = "label";
    private static final String ARG_TITLE = "title";
    private static final String ARG_INDEX = "index";

    /** The widget to tell when shown; null after the system recreates the fragment. */
    DPPlayerWidget widget;
    private TextView text;

    public DPWidgetFragment() {
    }

    static DPWidgetFragment create(String label, String title, int index) {
        DPWidgetFragment f = new DPWidgetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LABEL, label);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_INDEX, index);
        f.setArguments(args);
        return f;
    }

    void showEpisode(int index) {
        requireArguments().putInt(ARG_INDEX, index);
        if (text != null) text.setText(describe());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.rgb(17, 17, 17));
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        text.setText(describe());
        root.addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (widget != null) widget.onShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        text = null;
    }

    private String describe() {
        Bundle args = requireArguments();
        String label = args.getString(ARG_LABEL);
        String line = args.getString(ARG_TITLE) + "\n第" + args.getInt(ARG_INDEX) + "集";
        return label == null ? line : label + "\n" + line;
    }
}
