/*
 * Shows the device's launcher apps in a grid and narrows the grid when the activity broadcasts a
 * search query. onCreateView inflates the layout and starts the background app load. It also
 * registers a receiver for the "SearchFilter" action, which onDestroyView unregisters. The loader
 * fills iconcresolveinfoList and binds the adapter. Each broadcast then filters that list into
 * iconcsearchList, and the receiver hands the result to the adapter.
 */
package changeicon.appnamechanger.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import changeicon.appnamechanger.IconcConst;
import changeicon.appnamechanger.R;
import changeicon.appnamechanger.adapter.IconcAppListAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class IconcApplicationFragment extends Fragment {

    GridView iconcgdAppList;
    View iconcrootView;
    IconcAppListAdapter iconcadapter;
    ArrayList<ResolveInfo> iconcresolveinfoList;
    ArrayList<ResolveInfo> iconcsearchList;
    MySearchRequestReceiver iconcreceiver;
    PackageManager packageManager;

    private AdView admobads;

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so the activity stops delivering search
        // broadcasts to this fragment and each new view registers only its own receiver.
        getActivity().unregisterReceiver(iconcreceiver);
        super.onDestroyView();
    }

    /**
     * Builds a new iconcsearchList on each call by case-insensitive substring match, so "cal"
     * keeps both "Calendar" and "Calculator", and an empty query copies the whole list. It matches
     * on the application's label, while the sort uses the ResolveInfo label, so the two can differ
     * for one entry.
     */
    public void iconcfilter(String charText) {
        iconcsearchList = new ArrayList<ResolveInfo>();
        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 0) {
            iconcsearchList.addAll(iconcresolveinfoList);
        } else {
            for (ResolveInfo app : iconcresolveinfoList) {

                if (app.activityInfo.applicationInfo.loadLabel(packageManager).toString()
                        .toLowerCase(Locale.getDefault()).contains(charText)) {
                    iconcsearchList.add(app);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        iconcrootView = inflater.inflate(R.layout.lconc_lay_application_fragment, container, false);

        // The banner is requested only when the shared IconcConst.isShow flag is set.
        if (IconcConst.isShow) {
            admobads = iconcrootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            admobads.loadAd(adRequest);
        }

        iconcFindByID();
        // Set before the task starts, because both doInBackground and the comparator read it.
        packageManager = getActivity().getPackageManager();
        new loadAppList().execute();

        IntentFilter filter = new IntentFilter("SearchFilter");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        iconcreceiver = new MySearchRequestReceiver();
        getActivity().registerReceiver(iconcreceiver, filter);

        return iconcrootView;
    }

    private void iconcFindByID() {
        iconcgdAppList = iconcrootView.findViewById(R.id.gdAppList);
    }

    /**
     * onPreExecute shows the dialog on the main thread, doInBackground queries and sorts off it,
     * and onPostExecute binds the result back on the main thread.
     */
    class loadAppList extends AsyncTask<Void, Void, String> {
        ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Loading..");
            pd.show();
        }

        /**
         * Uses plain String.compareTo, so ordering is case-sensitive: "Zoom" sorts before
         * "calendar" because uppercase letters have lower code points.
         */
        class ApplicationFrag implements Comparator<ResolveInfo> {
            @Override
            public int compare(ResolveInfo s1,
                               ResolveInfo s2) {
                return s1.loadLabel(packageManager).toString().compareTo(s2.loadLabel(packageManager).toString());
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            // MAIN plus LAUNCHER matches the activities that appear in the home-screen launcher.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            iconcresolveinfoList = (ArrayList<ResolveInfo>) packageManager.queryIntentActivities(mainIntent, 0);
            Collections.sort(iconcresolveinfoList, new ApplicationFrag());

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // A fragment detached while loading has no activity left, and its dialog went with
            // the old window.
            if (!isAdded()) {
                return;
            }

            // The adapter starts with the full sorted list, and later searches replace its
            // contents through IconcChangeList.
            iconcadapter = new IconcAppListAdapter(getActivity(), iconcresolveinfoList);
            iconcgdAppList.setAdapter(iconcadapter);
            pd.dismiss();
        }
    }

    public class MySearchRequestReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing "Search" extra or a broadcast that arrives before loading finishes
                // raises an exception here, which is caught and logged, so the grid keeps its
                // current contents.
                iconcfilter(intent.getStringExtra("Search"));
                iconcadapter.IconcChangeList(iconcsearchList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
