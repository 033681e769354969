/*
 * Supplies two ViewPager pages: a new IconcApplicationFragment at index 0 and a new
 * IconcShortcutFragment at index 1.
 */
package changeicon.appnamechanger.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import changeicon.appnamechanger.fragment.IconcApplicationFragment;
import changeicon.appnamechanger.fragment.IconcShortcutFragment;

public class IconcTabsPagerAdapter extends FragmentPagerAdapter {

	Context context;
	public IconcTabsPagerAdapter(FragmentManager fm, Context mContext) {
		super(fm);
		context = mContext;
	}

	@Override
	public Fragment getItem(int index) {
		switch (index) {
		case 0:

			return new IconcApplicationFragment();
		case 1:
            return new IconcShortcutFragment();

		}

		// Reached only for indexes other than 0 and 1, which a count of 2 keeps the pager from
		// asking for.
		return null;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
