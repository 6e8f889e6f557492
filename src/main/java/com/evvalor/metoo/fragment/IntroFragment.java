/*
 * Shows one drawable resource in a Fresco view and reports taps on it to a callback. newInstance
 * stores the resource id in the arguments bundle and sets the callback directly on the fragment.
 * onCreateView reads the id back, turns it into a res-scheme URI and loads it with animations
 * playing.
 */
package com.evvalor.metoo.fragment;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.evvalor.metoo.R;
import com.evvalor.metoo.databinding.FragmentIntroBinding;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IntroFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IntroFragment extends Fragment {
    /**
     * Arguments key under which newInstance stores the drawable resource id.
     */
    public static final String BUNDLE_IMAGE = "BUNDLE_IMAGE";
    /**
     * Held only on the fragment object, not in the arguments bundle. It may be null, and the click
     * handler checks for that.
     */
    private onClickListener onClickListener;

    public IntroFragment() {
        // Required empty public constructor
    }

    public static IntroFragment newInstance(int image, onClickListener onClickListener) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_IMAGE, image);
        // A null listener is skipped, so the field keeps its default of null.
        if (onClickListener != null) {
            fragment.setOnClickListener(onClickListener);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(IntroFragment.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fresco must be initialized before the layout that holds the Drawee view is inflated.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getContext());
        }
        FragmentIntroBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro, container, false);
        // Defaults to 0 if the key is absent, because Bundle.getInt returns 0 for a missing int.
        int image = getArguments().getInt(BUNDLE_IMAGE);
        binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });

        // A fade duration of 0 shows the image at once, without a fade-in.
        binding.image.getHierarchy().setFadeDuration(0);
        // Auto-play starts an animated drawable as soon as it loads.
        binding.image.setController(Fresco.newDraweeControllerBuilder().setUri(convertUri(image)).setAutoPlayAnimations(true).build());

        return binding.getRoot();
    }

    // Builds a "res" scheme URI for a drawable resource id
    private Uri convertUri(int image) {
        // The path is the decimal resource id, which Fresco resolves back to the drawable.
        return new Uri.Builder().scheme("res").path(String.valueOf(image)).build();
    }

    /**
     * Callback fired with no arguments when the image is tapped.
     */
    public interface onClickListener {
        void onClick();
    }
}
