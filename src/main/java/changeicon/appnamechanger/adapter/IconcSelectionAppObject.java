/*
 * Plain holder for one chosen app's package, label, activity class name and icon.
 */
package changeicon.appnamechanger.adapter;

import android.graphics.drawable.Drawable;

public class IconcSelectionAppObject {

    public String packname;
    public String appname;
    public String classname;
    public Drawable appicon;

    public IconcSelectionAppObject(){}
}
