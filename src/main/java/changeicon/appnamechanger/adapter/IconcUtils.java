/*
 * Holds static state shared between screens plus helpers for text and images.
 * IconcAppListAdapter's click handler stores the chosen app in iconcselobj and resets
 * iconcidentityPage, and iconcClearAllVal returns the selection, page number and string fields to
 * null, 0 and empty strings, leaving iconcsettingList and MAP as they are. The image helpers save
 * a bitmap as a JPEG in external storage and load a file downsampled toward a requested size, with
 * decodeScaledBitmapFromSdCard calling iconccalculateInSampleSize between its two decodes.
 */
package changeicon.appnamechanger.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class IconcUtils {
    public static IconcSelectionAppObject iconcselobj = null ;
    public static int iconcidentityPage = 0 ;
    public static String selIconImgPath = "";
    public static String ContactID = "";
    public static String iconcMusicPath = "";
    public static String iconcSettingAction = "";
    public static String iconcContactNo = "";
    public static String iconcIconName = "";
    /**
     * Standard Android settings intent action strings; clearing values leaves this array
     * untouched.
     */
    public static String[] iconcsettingList =   {
            "android.settings.ADD_ACCOUNT_SETTINGS",
            "android.settings.APN_SETTINGS",
            "android.settings.LOCATION_SOURCE_SETTINGS",
            "android.settings.WIRELESS_SETTINGS",
            "android.settings.AIRPLANE_MODE_SETTINGS",
            "android.settings.ACCESSIBILITY_SETTINGS",
            "android.settings.SECURITY_SETTINGS",
            "android.settings.PRIVACY_SETTINGS",
            "android.settings.WIFI_SETTINGS",
            "android.settings.WIFI_IP_SETTINGS",
            "android.settings.BLUETOOTH_SETTINGS",
            "android.settings.DATE_SETTINGS",
            "android.settings.LOCALE_SETTINGS",
            "android.settings.INPUT_METHOD_SETTINGS",
            "android.settings.USER_DICTIONARY_SETTINGS",
            "android.settings.APPLICATION_SETTINGS",
            "android.settings.APPLICATION_DEVELOPMENT_SETTINGS",
            "android.settings.QUICK_LAUNCH_SETTINGS",
            "android.settings.MANAGE_APPLICATIONS_SETTINGS",
            "android.settings.SYNC_SETTINGS",
            "android.settings.NETWORK_OPERATOR_SETTINGS",
            "android.settings.DATA_ROAMING_SETTINGS",
            "android.settings.INTERNAL_STORAGE_SETTINGS",
            "android.settings.MEMORY_CARD_SETTINGS"};

    public static void iconcClearAllVal(){
        iconcselobj = null;
        iconcidentityPage = 0;
        selIconImgPath = "";
        ContactID = "";
        iconcMusicPath = "";
        iconcSettingAction = "";
        iconcContactNo = "";
        iconcIconName = "";
    }

    /**
     * Title-cases the first non-whitespace character of each word and lowercases the rest, so
     * "hELLO  wORLD" becomes "Hello  World"; whitespace runs are kept, null returns null and an
     * empty string comes back empty.
     */
    public static String iconctoTitleCase(String givenString) {
        if (givenString == null) return null;


        boolean nextTitleCase = true;

        StringBuilder builder = new StringBuilder(givenString);
        int len = builder.length();

        for (int i = 0; i < len; i++) {
            char c = builder.charAt(i);
            if (nextTitleCase && !Character.isWhitespace(c)) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
                builder.setCharAt(i, c);
            } else if (Character.isWhitespace(c)) {
                nextTitleCase = true;
            } else
                builder.setCharAt(i, Character.toLowerCase(c));
        }

        return builder.toString();
    }


    /**
     * Package-private lookup from an integer key to a package name; the static block fills only
     * key 0.
     */
    static final Map<Integer, String> MAP = new HashMap<Integer, String>();

    static {

        MAP.put(0, "com.whatsapp");
    }


    /**
     * Always writes tmp_img.jpg in the external storage root and replaces any earlier file. On
     * failure the stack trace is printed, the stream is closed and the File is still returned,
     * though it may be missing or partial.
     */
    public static File saveBitmapImage(Bitmap bitmap) {

        File outFile = new File(Environment.getExternalStorageDirectory().toString()
                + "/tmp_img.jpg");


        if (outFile.exists()) {
            outFile.delete();
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
        }
        return outFile;

    }



    public static Bitmap decodeScaledBitmapFromSdCard(String filePath,
                                                      int reqWidth, int reqHeight) {

        // The first pass with inJustDecodeBounds reads only width and height into options and
        // returns no bitmap; the second decodes pixels at the computed sample size. If the file
        // can't be decoded, both sizes are -1, the sample size stays 1 and the second decode
        // returns null.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = iconccalculateInSampleSize(options, reqWidth,
                reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }


    /**
     * Takes the smaller of the rounded height and width ratios, so the decoded image stays about
     * at least the requested size on both sides. A 4000×3000 image with a 500×500 request gives
     * ratios 6 and 8, so 6; a 700×700 image gives round(1.4) = 1, so no downsampling. A zero
     * requested size makes its ratio Integer.MAX_VALUE through float infinity, so the other ratio
     * wins.
     */
    public static int iconccalculateInSampleSize(BitmapFactory.Options options,
                                           int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within both limits keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }
}
