package com.jq.ads.outside;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jq.ads.R;
import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.utils.InterceptActivity;

/**
 * Shows an express ad inside fl_ad. The close icon finishes the whole host activity, not just this
 * fragment.
 */
public class PhoneFragment extends ExpressSceneBaseFragment {

    private static final String TAG = "TaskHandler";

    private ImageView iv_close;
    private FrameLayout fl_ad;

    public PhoneFragment(String position, OutsideActivity outSideActivity, InterceptActivity interceptActivity) {
        super(position, outSideActivity, interceptActivity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_hang_up, container, false);
    }

    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        fl_ad = view.findViewById(R.id.fl_ad);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because fl_ad is the container handed to the ad loader.
        initView(view);
        OutSideAdHelp.getInstance(getActivity()).loadExpressAd(position, outsideActivity, fl_ad, addAdShowTimeUtil, interceptActivity);
    }
}
