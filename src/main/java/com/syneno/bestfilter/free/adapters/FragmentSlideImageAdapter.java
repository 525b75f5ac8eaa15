package com.syneno.bestfilter.free.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syneno.bestfilter.free.ActivityScreenSlideImage;

/**
 * Pages of the slide screen, one per image of ActivityScreenSlideImage.listImage; the list is read
 * on every call, so a fresh adapter shows it as it is now.
 */
public class FragmentSlideImageAdapter extends FragmentStatePagerAdapter {

    public FragmentSlideImageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString(SlideImageFragment.PATH, ActivityScreenSlideImage.listImage.get(position).getPathImage());
        SlideImageFragment fragment = new SlideImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return ActivityScreenSlideImage.listImage.size();
    }

    /**
     * One page: the image at the path of its arguments, fitted to the screen.
     */
    public static class SlideImageFragment extends Fragment {
        static final String PATH = "path";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(ListImageShowAdapter.decodeSampled(getArguments().getString(PATH),
                    getResources().getDisplayMetrics().widthPixels));
            return imageView;
        }
    }
}
