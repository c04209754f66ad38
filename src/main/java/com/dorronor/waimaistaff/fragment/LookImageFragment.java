/*
 * Shows one image that Glide loads from the "url" argument, and closes the host activity with a
 * centered fade when the image is tapped.
 */
package com.dorronor.waimaistaff.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.LookImageActivity;

public class LookImageFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_image, null);
        // The arguments must have been set with a "url" entry; a missing bundle throws on the next
        // line.
        Bundle bundle = getArguments();
        String url = bundle.getString("url");
        ImageView img = (ImageView) view.findViewById(R.id.img);
        Glide.with(getActivity()).load("" + url).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be a LookImageActivity for the cast below to succeed. The
                // transition is set right after finish so that it applies to the closing activity.
                getActivity().finish();
                ((LookImageActivity) getActivity()).overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
            }
        });
        return view;
    }
}
