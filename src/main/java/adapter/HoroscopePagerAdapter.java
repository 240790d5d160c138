package adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.horoscope.DailyHoroscope;
import app.horoscope.HoroscopeConfig;

import fragment.HoroscopeFragment;

/**
 * One HoroscopeFragment per day of contents. Each load builds a new adapter, so the pages are
 * state pages: a new adapter never shows an earlier load's fragments.
 */
public class HoroscopePagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<DailyHoroscope> contents;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public HoroscopePagerAdapter(FragmentManager fm, ArrayList<DailyHoroscope> contents, HoroscopeConfig config) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.contents = contents;
    }

    @Override
    public Fragment getItem(int position) {
        return HoroscopeFragment.newInstance(contents.get(position), position);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The page's fragment while the pager holds it, null otherwise.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
