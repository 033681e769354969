/*
 * Lists launchable activities as rows of app label and icon, filters them by label text, and hands
 * the tapped app to the main screen. The constructor points the full list, the filtered list and
 * the drawn list at the same ArrayList. getCount, getItem and getView read only the drawn list,
 * which a search through getFilter or a direct IconcChangeList call replaces. A tap copies the
 * row's label, package, activity class and icon into an IconcSelectionAppObject kept in the static
 * IconcUtils.iconcselobj, then calls iconccallIntent on the context, so the context must be an
 * IconcMainActivity.
 */
package changeicon.appnamechanger.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import changeicon.appnamechanger.IconcMainActivity;
import changeicon.appnamechanger.IconcMyConstant;
import changeicon.appnamechanger.R;

import java.util.ArrayList;
import java.util.List;

public class IconcAppListAdapter extends BaseAdapter implements Filterable{
    /**
     * Unfiltered source that every search scans; it is assigned only in the constructor.
     */
    private List<ResolveInfo> appList;
    /**
     * Latest search result, which is also handed to publishResults through FilterResults.
     */
    private List<ResolveInfo> appListFiltered;
    /**
     * The list rows are drawn from; it starts as the full list.
     */
    ArrayList<ResolveInfo> iconcsearchList;
    private LayoutInflater iconcinflater;
    private Context iconcContext;
    /**
     * Fetched from the context in getView when a new row is inflated, and used by both row binding
     * and the filter to load labels.
     */
    PackageManager packageManager;
    int pos;
    /**
     * Swaps the drawn list without touching appList, so a later empty search still brings back
     * every app.
     */
    public void IconcChangeList(ArrayList<ResolveInfo> searchList){
        this.iconcsearchList = searchList;
        notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    public IconcAppListAdapter(Context context, ArrayList<ResolveInfo> appsList) {
        iconcinflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.iconcContext = context;
        this.appListFiltered = appsList;
        this.appList = appsList;
        this.iconcsearchList = appsList;
    }


    @Override
    public int getCount() {
        return iconcsearchList.size();
    }

    @Override
    public ResolveInfo getItem(int position) {
        return iconcsearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so inflating and view lookups
        // run only for new rows.
        if (convertView == null) {
            convertView = iconcinflater.inflate(R.layout.lconc_row_icon_application, null);
            holder = new ViewHolder();
            packageManager=iconcContext.getPackageManager();
            holder.ivAppIcon   = convertView.findViewById(R.id.ivNewIcon);
            holder.tvAppName   = convertView.findViewById(R.id.tvNewName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvAppName.setText(iconcsearchList.get(position).activityInfo.applicationInfo.loadLabel(packageManager).toString());
        holder.ivAppIcon.setImageDrawable(iconcsearchList.get(position).activityInfo.applicationInfo.loadIcon(packageManager));

        // A fresh listener is set on every bind so the captured position matches the row's current
        // item, not the one it showed before recycling.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset before the selection is stored, so the next screen starts from page 0 with
                // this app.
                IconcUtils.iconcidentityPage = 0;
                IconcMyConstant.showIntertitialAds(iconcContext);

                IconcSelectionAppObject obj = new IconcSelectionAppObject();
                obj.appname = iconcsearchList.get(position).activityInfo.applicationInfo.loadLabel(packageManager).toString();
                obj.packname = iconcsearchList.get(position).activityInfo.applicationInfo.packageName;
                obj.classname = iconcsearchList.get(position).activityInfo.name;
                obj.appicon = iconcsearchList.get(position).activityInfo.applicationInfo.loadIcon(packageManager);
                IconcUtils.iconcselobj = obj;

                ((IconcMainActivity)iconcContext).iconccallIntent();

            }
        });
        pos = position;
        return convertView;
    }

    class ViewHolder {
        TextView tvAppName;
        ImageView ivAppIcon;
    }


    @Override
    public Filter getFilter() {
        // A query matches when the lowercased label contains the lowercased query, so "map" and
        // "MAP" both match a label "Google Maps".
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list rather than showing none.
                if (charString.isEmpty()) {
                    appListFiltered = appList;
                } else {
                    List<ResolveInfo> filteredList = new ArrayList<>();
                    for (ResolveInfo row : appList) {
                        if (row.activityInfo.applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    appListFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = appListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds because performFiltering always stores an ArrayList of
                // ResolveInfo. The result goes to iconcsearchList, the list that is drawn.
                iconcsearchList = (ArrayList<ResolveInfo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
