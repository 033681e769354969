/*
 * Lets the user set the title and picture of a home-screen shortcut, then broadcasts a launcher
 * install-shortcut request for it. Input arrives through static fields of IconcUtils: the selected
 * app object, a page id, a chosen image path and a pending name, which onCreate reads to fill the
 * icon preview and the title box. Picking a new picture stores the path and the typed title back
 * in IconcUtils and hands over to IconcCropImageActivity, which restarts this activity with the
 * cropped path. The next button builds a target intent chosen by the page id, broadcasts the
 * shortcut, clears the shared values and returns to IconcMainActivity.
 */
package changeicon.appnamechanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import changeicon.appnamechanger.adapter.IconcSelectionAppObject;
import changeicon.appnamechanger.adapter.IconcUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the shortcut preview, two ads and the buttons that drive the shortcut flow; iconcselObj,
 * iconcpageId and iconciconBmp are filled in onCreate and read by the click handlers.
 */
public class IconcChangeIconActivity extends Activity {
    ImageView iconcaction_next;
    Button iconcbtnChangeIcon;
    Button iconcbtnDecorate;
    ImageView ivIconImage;
    EditText iconced_title;
    ImageView iconcbtn_reset;
    IconcSelectionAppObject iconcselObj;
    int iconcpageId;
    /**
     * Bitmap sent as the shortcut icon: either the app's own icon or the decoded cropped image,
     * chosen at the end of onCreate.
     */
    Bitmap iconciconBmp;
    private AdView admobads;

    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView;

    /**
     * Creates a native banner ad and loads it; the view for it is only built once the listener's
     * onAdLoaded fires.
     */
    public void ShowNativeBanner() {
        nativeBannerAd = new NativeBannerAd(IconcChangeIconActivity.this, getString(R.string.fb_native_banner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                nativeBannerAd.unregisterView();
                nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
                LayoutInflater inflater = LayoutInflater.from(IconcChangeIconActivity.this);

                // Inflated with attachToRoot false so the layout params come from the container,
                // then added explicitly on the next line.
                adView = (LinearLayout) inflater.inflate(R.layout.lconc_native_banner_ad_unit, nativeBannerAdContainer, false);
                nativeBannerAdContainer.addView(adView);

                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(IconcChangeIconActivity.this, nativeBannerAd, true);
                // Index 0 places the choices view first inside its container.
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the banner layout does
                // not shift when there is no call to action.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and call-to-action button react to clicks; the icon view is
                // passed as the ad's media view.
                nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

                Log.d("", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("", "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }


    @Override
    public void onBackPressed() {
        // The keep-screen-on flag set in onCreate is cleared here as well as in onDestroy.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Clears the shared IconcUtils values so the next visit to this screen does not reuse the
        // current selection, name or image.
        IconcUtils.iconcClearAllVal();
        finish();
        startActivity(new Intent(IconcChangeIconActivity.this, IconcMainActivity.class));

    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();
    }

    /**
     * Must run after setContentView; it also attaches the change-icon and reset listeners, which
     * are created in field initialisers before onCreate runs.
     */
    void findById() {
        iconcaction_next = findViewById(R.id.action_next);
        iconcbtnChangeIcon = findViewById(R.id.btnChangeIcon);
        iconcbtnChangeIcon.setOnClickListener(iconcClickbtnChangeIcon);
        iconcbtnDecorate = findViewById(R.id.btnDecorate);
        ivIconImage = findViewById(R.id.ivIconImage);
        iconced_title = findViewById(R.id.edtxt_title);
        iconcbtn_reset = findViewById(R.id.btn_reset);
        iconcbtn_reset.setOnClickListener(iconcClickbtnReset);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept on until onBackPressed or onDestroy clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.lconc_lay_icon_changer);
        ShowNativeBanner();

        admobads = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobads.loadAd(adRequest);

        // Shared state is read before any view is touched; the icon and title logic at the end of
        // onCreate depends on both values.
        iconcselObj = IconcUtils.iconcselobj;
        iconcpageId = IconcUtils.iconcidentityPage;
        findById();

        iconcaction_next.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                Intent shortcutIntent = null;

                IconcMyConstant.showIntertitialAds(getApplicationContext());

                // Page 0 targets an installed app by package and class name; pages 1 to 5 open a
                // contact, an audio file, a settings action, an SMS thread or the dialer. For any
                // other id shortcutIntent stays null and is put into the extras as is.
                if (iconcpageId == 0) {
                    shortcutIntent = new Intent();
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    shortcutIntent.setComponent(new ComponentName(IconcUtils.iconcselobj.packname, IconcUtils.iconcselobj.classname));

                    Intent addIntent = new Intent();
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    // The name is read from the edit box at click time, so edits made after
                    // onCreate are included.
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, iconced_title.getText().toString());
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconciconBmp);
                    addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

                    sendBroadcast(addIntent);
                    Toast.makeText(IconcChangeIconActivity.this, "Icon put on Home Screen", Toast.LENGTH_SHORT).show();

                } else {

                    if (iconcpageId == 1) {
                        shortcutIntent = new Intent(Intent.ACTION_VIEW);
                        // The contact id is appended as a path segment, giving a URI of the form
                        // content URI plus "/" plus the id.
                        shortcutIntent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, IconcUtils.ContactID));
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (iconcpageId == 2) {
                        shortcutIntent = new Intent();
                        shortcutIntent.setAction(Intent.ACTION_VIEW);
                        File file = new File(IconcUtils.iconcMusicPath);
                        shortcutIntent.setDataAndType(Uri.fromFile(file), "audio/*");
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (iconcpageId == 3) {
                        shortcutIntent = new Intent();
                        shortcutIntent.setAction(IconcUtils.iconcSettingAction);
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (iconcpageId == 4) {
                        // The "sms" scheme with the stored number opens a message thread to that
                        // number.
                        shortcutIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", IconcUtils.iconcContactNo, null));
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (iconcpageId == 5) {
                        shortcutIntent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only fills the number into the dialer; it does not place the
                        // call.
                        shortcutIntent.setData(Uri.parse("tel:" + IconcUtils.iconcContactNo));
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }

                    Intent addIntent = new Intent();
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, iconced_title.getText().toString());
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconciconBmp);
                    addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

                    sendBroadcast(addIntent);

                    Toast.makeText(IconcChangeIconActivity.this, "Successfully Put on Home Screen", Toast.LENGTH_SHORT).show();

                }

                // Shared values are cleared only after the broadcast, because the branches above
                // still read them.
                IconcUtils.iconcClearAllVal();

                finish();

                Intent in = new Intent(getApplicationContext(), IconcMainActivity.class);
                // NEW_TASK is required because the start uses the application context; CLEAR_TOP
                // reuses an existing main activity and drops anything above it.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);

            }

        });

        // An empty path means no picture has been cropped yet, so the app's own icon is used.
        if (IconcUtils.selIconImgPath.equals("")) {
            // Throws ClassCastException unless the app icon is a BitmapDrawable.
            iconciconBmp = ((BitmapDrawable) iconcselObj.appicon).getBitmap();
            ivIconImage.setImageBitmap(iconciconBmp);
        } else {
            // The 70 by 70 values are passed as the requested target size for decoding the cropped
            // file.
            iconciconBmp = IconcUtils.decodeScaledBitmapFromSdCard(IconcUtils.selIconImgPath, 70, 70);
            ivIconImage.setImageBitmap(iconciconBmp);
        }

        // An empty name means no title was carried over from a previous pass through the crop
        // screen, so the app name is shown.
        if (IconcUtils.iconcIconName.equals("")) {
            iconced_title.setText(iconcselObj.appname);
            // Puts the cursor at the end of the text; the same pattern is used for the stored name
            // and in the reset handler.
            iconced_title.setSelection(iconcselObj.appname.length());
        } else {
            iconced_title.setText(IconcUtils.iconcIconName);
            iconced_title.setSelection(IconcUtils.iconcIconName.length());
        }
    }

    View.OnClickListener iconcClickbtnChangeIcon = new OnClickListchangeIcon();

    class OnClickListchangeIcon implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            IconcMyConstant.loadfacebookAd(getApplicationContext());

            // Request code 1 is the only one onActivityResult handles.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, missing data or any other request code all end in the "haven't picked"
        // toast.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Cursor cursor = null;
            try {
                // The DATA column yields a filesystem path, which the crop screen later decodes
                // from disk.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                // The result of moveToFirst is not checked; if the cursor is empty, getString
                // throws and the catch shows the error toast, as it does when the query returns
                // null.
                cursor.moveToFirst();
                IconcUtils.selIconImgPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                // Saves the current title so that a name typed before picking survives the round
                // trip through the crop screen.
                IconcUtils.iconcIconName = iconced_title.getText().toString();
                // This activity is finished here and is started again by the crop screen's next or
                // back action.
                finish();
                startActivity(new Intent(getApplicationContext(), IconcCropImageActivity.class));
                cursor.close();
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
        }
    }

    View.OnClickListener iconcClickbtnReset = new OnClickListReset();

    class OnClickListReset implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reset restores only the title to the app name; the chosen icon image is left as it
            // is.
            iconced_title.setText(iconcselObj.appname);
            iconced_title.setSelection(iconcselObj.appname.length());
        }
    }
}
