/*
 * Builds its page in code, with no layout file: a single ImageView showing one fixed drawable,
 * scaled to fit inside the page while keeping its proportions.
 */
package com.yd.mgstarpro.ui.modular.recruit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.yd.mgstarpro.R;

/**
 * One page of the reward log dialog: the reward picture.
 */
public class PicFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView iv = new ImageView(getContext());
        // FIT_CENTER keeps the whole picture visible.
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageResource(R.drawable.recruit_reward_pic);
        return iv;
    }
}
