/*
 * Page count and order come from IMAGES; getItem builds each page's IntroFragment on demand and
 * gives a tap handler only to the final index.
 */
package com.evvalor.metoo.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvalor.metoo.R;
import com.evvalor.metoo.activity.MainActivity;
import com.evvalor.metoo.fragment.IntroFragment;

/**
 * The intro's pages, one image each. A tap on the last page, where the arrow is hidden, goes on
 * to MainActivity and closes the intro.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
    /**
     * Array order is page order; adding an image adds a page and moves the tap handler to it.
     */
    private static final int[] IMAGES = {R.drawable.intro1, R.drawable.intro2, R.drawable.intro3};
    private Context con;

    public IntroPagerAdapter(FragmentManager fm, Context con) {
        super(fm);
        this.con = con;
    }

    @Override
    public Fragment getItem(int position) {
        IntroFragment.onClickListener listener = null;
        // With three images only position 2 gets a listener, and positions 0 and 1 get null.
        if (position == IMAGES.length - 1) {
            listener = new IntroFragment.onClickListener() {
                @Override
                public void onClick() {
                    // con must be an Activity, since it is cast to finish it after starting
                    // MainActivity; once finished, Back does not return to the intro.
                    con.startActivity(new Intent(con, MainActivity.class));
                    ((Activity) con).finish();
                }
            };
        }
        return IntroFragment.newInstance(IMAGES[position], listener);
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }
}
