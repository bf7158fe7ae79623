/*
 * Supplies the profile screen's tab pages to a ViewPager: positions 0, 1 and 2 map to personal
 * info, contact info and documents fragments. The page count is set from outside and starts at 0,
 * so no page appears until setCount is called.
 */
package com.app.figeitdelivery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.app.figeitdelivery.fragments.ContactInfoFragment;
import com.app.figeitdelivery.fragments.DocumentsFragment;
import com.app.figeitdelivery.fragments.PersonalInfoFragment;

public class MyProfilePagerAdapter extends FragmentStatePagerAdapter {

    private int mTabCount = 0;

    public MyProfilePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return mTabCount;
    }

    /**
     * Only changes the stored count; the pager reads it through getCount.
     */
    public void setCount(int size) {
        mTabCount = size;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return PersonalInfoFragment.newInstance();
            case 1:
                return ContactInfoFragment.newInstance();
            case 2:
                return DocumentsFragment.newInstance();

            // Any position past 2 also gets a personal info page; a count of 4 would show it
            // twice.
            default:
                return PersonalInfoFragment.newInstance();
        }

    }

}
