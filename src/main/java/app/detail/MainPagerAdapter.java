/*
 * Supplies the two pages of a ViewPager2.
 */
package app.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class MainPagerAdapter extends FragmentStateAdapter {
    public MainPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    @Override
    @NonNull
    public final Fragment createFragment(int pos) {
        Fragment fragment2;
        Bundle args = new Bundle();
        // Position 1 gets AppManagerFragment and every other position, in practice 0, gets
        // AppsManagerFragment; each fragment receives an empty arguments Bundle.
        if(pos != 1) {
            fragment2 = new AppsManagerFragment();
        } else {
            fragment2 = new AppManagerFragment();
        }

        fragment2.setArguments(args);
        return fragment2;
    }
}
