/*
 * Shows IconcSelectionAppObject rows as name and icon with alternating backgrounds, and passes a
 * tapped shortcut to the main screen. Rows come from iconclist, which ChangeList can swap for a
 * search result, while iconcallList keeps the first list so a tap can be mapped back to its place
 * in it. The click handler may show an ad first, then calls iconccallIntent(place, item) on the
 * context, which must be an IconcMainActivity.
 */
package changeicon.appnamechanger.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import changeicon.appnamechanger.IconcMainActivity;
import changeicon.appnamechanger.IconcMyConstant;
import changeicon.appnamechanger.R;

import java.util.ArrayList;

public class IconcShortcutListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context iconcContext;
    PackageManager packageManager;
    /**
     * The list rows are drawn from; it is the same object as iconcallList until ChangeList
     * replaces it.
     */
    ArrayList<IconcSelectionAppObject> iconclist;
    /**
     * The full list of shortcuts as first given. A search can leave iconclist a part of it.
     */
    ArrayList<IconcSelectionAppObject> iconcallList;


    /**
     * Only the drawn list changes; iconcallList stays, so places reported on tap remain places in
     * the full list.
     */
    public void ChangeList(ArrayList<IconcSelectionAppObject> searchList){
        this.iconclist = searchList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return iconclist.size();
    }

    @Override
    public Object getItem(int position) {
        return iconclist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    public IconcShortcutListAdapter(Context aContext,  ArrayList<IconcSelectionAppObject> listData) {
        layoutInflater = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iconcContext = aContext;
        iconclist = listData;
        iconcallList = listData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.lconc_row_icon_shortcut, null);
            holder = new ViewHolder();

            packageManager=iconcContext.getPackageManager();
            holder.ivAppIcon   = convertView.findViewById(R.id.ivlistAppIcon);
            holder.tvAppName   = convertView.findViewById(R.id.tvlistAppName);
            holder.llAppList   = convertView.findViewById(R.id.llAppList);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvAppName.setText(iconclist.get(position).appname);
        holder.ivAppIcon.setImageDrawable(iconclist.get(position).appicon);
        // Even positions get white and odd ones the list_patti drawable, so rows 0, 2 and 4 are
        // white; the position is the row in the drawn list, so a search can change a shortcut's
        // shade.
        if(position%2 == 0){
            holder.llAppList.setBackgroundColor(Color.WHITE);
        }else{
            holder.llAppList.setBackgroundResource(R.drawable.list_patti);
        }

        // A fresh listener per bind keeps the captured position tied to the current item.
        // IconcSelectionAppObject does not override equals, so the indexOf lookup matches by
        // identity: a search list must hold the same objects as the full list, and an object not
        // found gives -1, which shows no ad and is passed on as is.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shortcut's place in the full list, whatever row a search has left it at.
                int place = iconcallList.indexOf(iconclist.get(position));
                // Only places 1, 2 and 4 trigger an ad before the handoff. Every other place goes
                // straight to iconccallIntent.
                if(place == 4){
                    IconcMyConstant.showIntertitialAds(iconcContext);
                }
                if(place == 2) {
                    IconcMyConstant.loadfacebookAd(iconcContext);
                }
                if(place == 1) {
                    IconcMyConstant.showIntertitialAds(iconcContext);
                }
                ((IconcMainActivity)iconcContext).iconccallIntent(place,iconclist.get(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView ivAppIcon;
        TextView tvAppName;
        LinearLayout llAppList;
    }
}
