/* Stand-in for the support library's FragmentPagerAdapter: hands a ViewPager one
 * fragment per page and adds it through the platform FragmentManager. */
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

/**
 * Fragment pager adapter: getItem makes the page, getCount counts the pages, getPageTitle titles them.
 */
public abstract class FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment shown at position. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** The page's title; none by default. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** The position of a page object; -1 (POSITION_UNCHANGED) by default. */
    public int getItemPosition(Object object) {
        return -1;
    }

    /** Makes the page at position and adds it into container; called by ViewPager. */
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragmentManager.beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Removes a page made by instantiateItem; called by ViewPager when its adapter changes or the
     * page leaves its offscreen page limit.
     */
    public void destroyItem(Fragment fragment) {
        // Removes the fragment. The support class only detaches it and reattaches it when the page
        // comes back.
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
