/*
 * Inflates the fragment_clearn_result layout and, once its views exist, starts the Lottie
 * animation it holds.
 */
package com.jq.ads.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.jq.ads.R;

public class ClearResultFragment extends Fragment {
    private LottieAnimationView lottie_animation;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_clearn_result,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view is looked up here rather than in onCreateView because the inflated layout is
        // passed in ready to use.
        lottie_animation = view.findViewById(R.id.lottie_animation);
        lottie_animation.playAnimation();


    }

}
