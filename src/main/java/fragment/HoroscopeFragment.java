/*
 * Builds one pager page per day. newInstance stores the day's DailyHoroscope and its position as
 * arguments. onCreateView creates a WebView with JavaScript enabled and loads that day's URL.
 * onBecameVisible reports a screen view, named after the position, to the tracker shared through
 * the application. Because of the arguments, each page can be rebuilt from its own data alone.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.meltedex.sffactory_mhdj.MonHoroscopeDuJour;

import app.horoscope.DailyHoroscope;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * One day's page: the web page of that day's horoscope.
 */
public class HoroscopeFragment extends Fragment {

    private static final String ARG_CONTENT = "content";
    private static final String ARG_POSITION = "position";

    /**
     * The data goes in arguments rather than fields so that the framework can recreate the
     * fragment from the same bundle. This requires DailyHoroscope to be Parcelable.
     */
    public static HoroscopeFragment newInstance(DailyHoroscope content, int position) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONTENT, content);
        args.putInt(ARG_POSITION, position);
        HoroscopeFragment fragment = new HoroscopeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView page = new WebView(inflater.getContext());
        page.getSettings().setJavaScriptEnabled(true);
        // The URL is read again each time a view is created, so a recreated view reloads the page.
        DailyHoroscope content = requireArguments().getParcelable(ARG_CONTENT);
        page.loadUrl(content.getUrl());
        return page;
    }

    /**
     * Tracks the day's page as the screen in view.
     */
    public void onBecameVisible() {
        Tracker tracker = ((MonHoroscopeDuJour) requireActivity().getApplication()).getTracker();
        // For example, position 0 gives the screen name "Tablet - Horoscope day 0".
        tracker.setScreenName("Tablet - Horoscope day " + requireArguments().getInt(ARG_POSITION));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
