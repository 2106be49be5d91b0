/*
 * Pages the live player's fragments list, using titles from its tabTitles list. Instances returned
 * by the base instantiateItem are stored by position in fragmentCache, and getItemPosition looks
 * fragments up there. A fragment missing from the cache reports POSITION_NONE. destroyItem is left
 * empty so created fragments stay alive while paging.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class LiveFragmentPagerAdapter extends FragmentPagerAdapter {

	final LiveActivityNewPlayer player;

	private SparseArray<Fragment> fragmentCache = new SparseArray<>();

	LiveFragmentPagerAdapter(LiveActivityNewPlayer player, FragmentManager fm) {
		super(fm);
		this.player = player;
	}

	@Override
	public int getCount() {
		return player.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return player.fragments.get(position);
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		if (object instanceof Fragment) {
			Fragment fragment = (Fragment) object;
			// indexOfValue compares by reference: a fragment cached at position 2 reports 2, and
			// an unknown one reports POSITION_NONE.
			if (fragmentCache != null && fragmentCache.size() > 0) {
				int position = fragmentCache.indexOfValue(fragment);
				return position < 0 ? POSITION_NONE : fragmentCache.keyAt(position);
			}
		}
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return player.tabTitles.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj = super.instantiateItem(container, position);
		// Caching stops once the cache holds as many entries as the fragments list, so a position
		// instantiated again later does not replace its entry.
		if (obj instanceof Fragment && fragmentCache.size() < player.fragments.size()) {
			//绑定新建的实例
			fragmentCache.put(position, (Fragment) obj);
		}

		return obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
		//不调用父类实现，已创建的 Fragment 不被销毁
	}
}
