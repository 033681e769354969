/*
 * Shows a fixed list of five shortcut entries and filters them by name when the activity
 * broadcasts a search query. onCreateView builds the list, binds the adapter and only then
 * registers the "SearchFilter" receiver, so the adapter already exists when the first query
 * arrives. onDestroyView unregisters the receiver.
 */
package changeicon.appnamechanger.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import changeicon.appnamechanger.IconcConst;
import changeicon.appnamechanger.R;
import changeicon.appnamechanger.adapter.IconcSelectionAppObject;
import changeicon.appnamechanger.adapter.IconcShortcutListAdapter;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

public class IconcShortcutFragment extends Fragment {

    ListView iconclvShortcutList;
    View iconcrootView;
    MySearchRequestReceiver mySearchRequestReceiver;
    IconcShortcutListAdapter iconcadapter;
    ArrayList<IconcSelectionAppObject> iconcselctList;
    IconcSelectionAppObject obj = null;
    ArrayList<IconcSelectionAppObject> iconcSearchList;

    private AdView adView;

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, as in the application fragment.
        getActivity().unregisterReceiver(mySearchRequestReceiver);
        super.onDestroyView();
    }

    /**
     * Works like the application fragment's filter but matches on appname. Each call replaces
     * iconcSearchList, and an empty query keeps all five entries.
     */
    public void iconcfilter(String charText) {
        iconcSearchList = new ArrayList<IconcSelectionAppObject>();
        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 0) {
            iconcSearchList.addAll(iconcselctList);
        } else {
            for (IconcSelectionAppObject shortcut : iconcselctList) {

                if (shortcut.appname.toLowerCase(Locale.getDefault()).contains(charText)) {
                    iconcSearchList.add(shortcut);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        iconcrootView = inflater.inflate(R.layout.lconc_lay_shortcut_fragment, container, false);
        iconclvShortcutList = iconcrootView.findViewById(R.id.lvShortcutList);

        // Here the banner is added to a container at runtime rather than taken from the layout.
        if (IconcConst.isShow) {
            RelativeLayout adViewContainer = iconcrootView.findViewById(R.id.adViewContainer);
            adView = new AdView(getContext(), getString(R.string.fb_banner), AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
        }

        iconcselctList = new ArrayList<IconcSelectionAppObject>();

        // Icons and names are paired by position, so "Music" takes R.drawable.music. A name added
        // without a matching icon would index past the array's end.
        int[] icons = new int[]{R.drawable.contacts, R.drawable.music, R.drawable.setting, R.drawable.directmsg,
                R.drawable.directcall};
        int count = 0;
        for (String name : new String[]{"People", "Music", "Settings", "Direct Messages", "Direct Dial"}) {

            // Each pass creates a new object, and the obj field ends up holding the last entry,
            // "Direct Dial".
            obj = new IconcSelectionAppObject();
            obj.appname = name;
            obj.appicon = getResources().getDrawable(icons[count]);
            count++;
            iconcselctList.add(obj);
        }

        // Built synchronously, unlike the application list, so filtering works as soon as the
        // receiver is registered.
        iconcadapter = new IconcShortcutListAdapter(getActivity(), iconcselctList);
        iconclvShortcutList.setAdapter(iconcadapter);

        IntentFilter filter = new IntentFilter("SearchFilter");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        mySearchRequestReceiver = new MySearchRequestReceiver();
        getActivity().registerReceiver(mySearchRequestReceiver, filter);

        return iconcrootView;
    }

    public class MySearchRequestReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing "Search" extra throws inside iconcfilter, and the exception is caught
                // and logged, so the list stays unchanged.
                iconcfilter(intent.getStringExtra("Search"));
                iconcadapter.ChangeList(iconcSearchList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
