/*
 * Supplies the two keyboard pages of the pager. Each page is a new KeyBoardFragment that is told
 * its position through an "index" argument.
 */
package teldanex.dnt_lab.com.tiger_algebra_android.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import teldanex.dnt_lab.com.tiger_algebra_android.KeyBoardFragment;

public class KeyBoardVIewPagerAdapter extends FragmentPagerAdapter {

    public KeyBoardVIewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // page 0 -->> 123 keyboard | page 1 -->> abc keyboard
        Bundle args = new Bundle();
        // FragmentPagerAdapter calls getItem only for a position whose fragment the manager does
        // not hold yet. The index is the only state a page gets here.
        args.putInt("index", position);
        KeyBoardFragment fragment = new KeyBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
