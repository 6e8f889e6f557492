/*
 * Shows the intro as swipeable pages and records that the intro has been seen. onCreate inflates
 * the layout through data binding, and init then sets the flag, attaches the pager adapter and
 * wires the arrow button. A page listener hides the arrow on the last page.
 */
package com.evvalor.metoo.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evvalor.metoo.R;
import com.evvalor.metoo.data.LockDataManager;
import com.evvalor.metoo.databinding.ActivityIntroBinding;
import com.evvalor.metoo.other.IntroPagerAdapter;

public class IntroActivity extends FragmentActivity{
    private ActivityIntroBinding binding;
    private IntroPagerAdapter introPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro);

        init();
    }

    private void init(){
        // Set before any page is viewed, so leaving the intro at any point still counts as seen.
        // MainActivity checks getIntro to decide whether to open this screen again.
        LockDataManager.getInstance(this).putIntro(true);


        introPagerAdapter = new IntroPagerAdapter(getSupportFragmentManager(), this);
        binding.vpIntro.setAdapter(introPagerAdapter);

        binding.btnArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = binding.vpIntro.getCurrentItem();
                // Advances one page per tap. The arrow is hidden on the last page, so taps there
                // are not offered.
                binding.vpIntro.setCurrentItem(index+1);
            }
        });

        binding.vpIntro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the last page is the count minus 1. With 3 pages,
                // position 2 gives 2 + 1 == 3 and hides the arrow, while positions 0 and 1 show
                // it.
                if(position + 1 == introPagerAdapter.getCount())
                    binding.btnArrow.setVisibility(View.GONE);
                else
                    binding.btnArrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
