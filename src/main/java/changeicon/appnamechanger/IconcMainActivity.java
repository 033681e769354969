/*
 * Main screen of the app. It holds a two-page pager whose tab buttons and page changes keep the
 * tab backgrounds and the search box in step, and it broadcasts every search edit as a
 * "SearchFilter" intent for the pages to filter on. Choosing an item goes through
 * iconccallIntent(int, ...), which copies it and opens, by position, a contact picker, an audio
 * chooser, a settings dialog or a phone picker. onActivityResult then reads the pick into the
 * contact fields, publishes the selection through IconcUtils statics and replaces this activity
 * with IconcChangeIconActivity.
 */
package changeicon.appnamechanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import changeicon.appnamechanger.adapter.IconcSelectionAppObject;
import changeicon.appnamechanger.adapter.IconcTabsPagerAdapter;
import changeicon.appnamechanger.adapter.IconcUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IconcMainActivity extends AppCompatActivity {

    EditText iconcedtSeach;
    Button iconcbtnApplication,iconcbtnShortcut;
    ViewPager iconcviewPager;
    LinearLayout layout;
    ImageView iconcclose_search;
    private MenuItem iconcSearchAction;
    IconcTabsPagerAdapter iconcAdapter;
    /**
     * Filled by iconcretrieveContactName or iconclookupPhoneNoAndContactId and read right after
     * them in onActivityResult; a lookup that finds no row leaves the previous values in place.
     */
    private String iconccontactID;
    private String iconccontactNumber;
    private String iconccontactName;

    View.OnClickListener onclickbtnApplication = new OnclickbtnApp();
    View.OnClickListener onclickbtnShortcut = new OnclickbtnShort();
    /**
     * Created fresh in iconccallIntent(int, ...) before any picker or dialog opens, so every
     * result handler that sets appname on it works on that copy.
     */
    IconcSelectionAppObject iconcselObj = null;
    /**
     * Set by iconcretrieveContactPhoto to the path of the saved contact photo, or to "" when the
     * contact has no photo.
     */
    private String iconcselectedImagePath = "";
    /**
     * Toggled only at the end of handleMenuSearch; onBackPressed uses it to choose between closing
     * search and finishing.
     */
    Boolean iconcisSearchOpened = false;

    /**
     * Finishes before starting the editor, so leaving the editor does not return to this screen;
     * the "isFromMain" extra is true on every path here that opens it.
     */
    public void iconccallIntent() {
        finish();
        Intent intent = new Intent(getApplicationContext(), IconcChangeIconActivity.class);
        intent.putExtra("isFromMain", true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Clears the keep-screen-on flag set in onCreate before the default back handling runs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onBackPressed();
        if (iconcisSearchOpened)
            handleMenuSearch();
        else
            finish();
    }

    /**
     * Reads _ID and DISPLAY_NAME from the first row of the picked contact; the ID must be set
     * before iconcretrieveContactPhoto runs, because the photo is looked up by it.
     */
    private void iconcretrieveContactName(Uri uriContact) {

        Cursor cursor = getContentResolver().query(uriContact, null, null, null, null);

        if (cursor.moveToFirst()) {

            iconccontactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            iconccontactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        }
        cursor.close();
    }

    /**
     * With no cursor, no row or no DATA column it falls back to the URI's own path. Otherwise it
     * reads the DATA column of the first row.
     */
    private String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : contentURI.getPath();
            cursor.close();
            return path;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is shown; the flag is cleared again in
        // onBackPressed and onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.lconc_activity_main);


        // Views and listeners are wired first, so the screen works while the permission request
        // runs; the boolean result of the request is not read here.
        iconcfindById();
        checkAndRequestPermissions();
    }

    /**
     * Binds tab button 0 to page 0 and tab button 1 to page 1, installs the pager adapter on page
     * 0, and attaches the page listener and the search text watcher.
     */
    private void iconcfindById() {

        iconcbtnApplication= findViewById(R.id.btnApplication);
        iconcbtnApplication.setOnClickListener(onclickbtnApplication);
        iconcbtnShortcut = findViewById(R.id.btnShortcut);
        iconcbtnShortcut.setOnClickListener(onclickbtnShortcut);

        iconcviewPager = findViewById(R.id.pager);
        iconcAdapter = new IconcTabsPagerAdapter(getSupportFragmentManager(), this);
        iconcviewPager.setAdapter(iconcAdapter);
        iconcviewPager.setCurrentItem(0);
        iconcviewPager.setOnPageChangeListener(new SetOnPageChanList());
        iconcedtSeach = findViewById(R.id.iconcedtSeach);
        iconcedtSeach.addTextChangedListener(new AddTextChanList());
    }

    /**
     * Collects only the permissions not yet granted among camera, storage and contacts. For
     * example, with only contacts granted it requests CAMERA and WRITE_EXTERNAL_STORAGE under
     * request code 1 and returns false. It returns true only when all three are already granted.
     */
    private boolean checkAndRequestPermissions() {
        int camerapermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int writepermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int contactpermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (camerapermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (writepermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (contactpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_CONTACTS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }

        return true;
    }

    /**
     * Toggles search. The open branch shows the menu item, hides the keyboard of the focused view
     * and restores the search icon with a listener that broadcasts an empty filter. The closed
     * branch focuses the search field, shows the keyboard and wires the close button. The flag
     * flip at the end of each branch makes the next call take the other branch.
     */
    @SuppressLint("WrongConstant")
    protected void handleMenuSearch() {
        if (iconcisSearchOpened) {
            Log.e("", "search open");
            iconcSearchAction.setVisible(true);
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            iconcSearchAction.setIcon(getResources().getDrawable(R.drawable.btn_search_selector));
            iconcSearchAction.setOnMenuItemClickListener(new SetOnMenuItemClickListen());
            iconcisSearchOpened = false;
        } else {
            Log.e("", "search close");

            iconcSearchAction.setVisible(false);
            iconcedtSeach.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(iconcedtSeach, InputMethodManager.SHOW_IMPLICIT);
            iconcedtSeach.addTextChangedListener(new AddTextChanList());
            iconcSearchAction.setIcon(getResources().getDrawable(R.drawable.search_close_xml));
            iconcSearchAction.setVisible(false);
            iconcclose_search.setOnClickListener(new SetOnClickListSearch());
            iconcisSearchOpened = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves this screen open. Request codes
        // 2, 3 and 4 are the ones launched from iconccallIntent(int, ...).
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {//contact picker
                // The name and ID must be read first, because the photo lookup on the next line
                // uses iconccontactID.
                iconcretrieveContactName(data.getData());
                iconcretrieveContactPhoto(iconccontactID);
                iconcselObj.appname = iconccontactName;
                // The selection reaches IconcChangeIconActivity through these IconcUtils statics,
                // not through intent extras, so they must all be set before startActivity.
                IconcUtils.selIconImgPath = iconcselectedImagePath;
                IconcUtils.iconcselobj = iconcselObj;
                IconcUtils.ContactID =iconccontactID;
                finish();
                Intent intent = new Intent(getApplicationContext(), IconcChangeIconActivity.class);
                intent.putExtra("isFromMain", true);
                startActivity(intent);
            } else if (requestCode == 3) {
                // Also fetches the contact photo, so iconcselectedImagePath is current when it is
                // copied below.
                iconclookupPhoneNoAndContactId(data.getData());
                iconcselObj.appname = iconccontactName;
                IconcUtils.iconcselobj = iconcselObj;
                IconcUtils.selIconImgPath = iconcselectedImagePath;
                IconcUtils.iconcContactNo = iconccontactNumber;
                finish();
                Intent in = new Intent(this, IconcChangeIconActivity.class);
                in.putExtra("isFromMain", true);
                startActivity(in);
            } else if (requestCode == 4) {
                String path = getRealPathFromURI(data.getData());
                // The name is the text between the last slash and the first dot after it, or the
                // end when the file name has no dot. For /sdcard/Music/song.mp3 this gives "song".
                int iconcnameEnd = path.indexOf(".", path.lastIndexOf("/"));
                iconcselObj.appname = path.substring(path.lastIndexOf("/") + 1, iconcnameEnd < 0 ? path.length() : iconcnameEnd);
                IconcUtils.iconcselobj = iconcselObj;
                // An audio pick has no image, so the path is cleared here; a photo path left by an
                // earlier contact pick is not carried into the editor.
                IconcUtils.selIconImgPath = "";
                IconcUtils.iconcMusicPath = path;
                finish();
                Intent in = new Intent(this, IconcChangeIconActivity.class);
                in.putExtra("isFromMain", true);
                startActivity(in);
            }

        }
    }



    /**
     * Copies the icon and name of the chosen item, then picks the source by position and sets
     * iconcidentityPage to position + 1. Position 0 opens the contacts picker (code 2), 1 the
     * audio chooser (code 4), 2 a settings dialog, and 3 and 4 the phone picker (code 3). Any
     * other position only makes the copy.
     */
    public void iconccallIntent(int position, IconcSelectionAppObject obj) {
        Intent intent;
        iconcselObj = new IconcSelectionAppObject();
        iconcselObj.appicon = obj.appicon;
        iconcselObj.appname = obj.appname;
        switch (position) {
            case 0:
                IconcUtils.iconcidentityPage = 1;
                intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 2);
                break;
            case 1:
                IconcUtils.iconcidentityPage = 2;
                Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                intent1.setType("audio/*");
                startActivityForResult(Intent.createChooser(intent1, "Select Music"), 4);
                break;
            case 2:
                IconcUtils.iconcidentityPage = 3;
                // Each label is the text after the last dot of a settings entry, passed through
                // iconctoTitleCase, with underscores replaced by spaces. For example
                // "a.b.SOME_NAME" first becomes "SOME_NAME". Labels are built in list order, so a
                // dialog index also indexes iconcsettingList.
                final CharSequence[] options = new CharSequence[IconcUtils.iconcsettingList.length];
                int i = 0;
                for (String name : IconcUtils.iconcsettingList) {
                    name = name.substring(name.lastIndexOf(".") + 1);
                    name = IconcUtils.iconctoTitleCase(name).replace("_", " ");
                    options[i] = name;
                    i++;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Setting");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The clicked index picks both the shown label, used as the name, and the
                        // raw entry stored as the setting action.
                        iconcselObj.appname = options[item].toString();
                        IconcUtils.iconcselobj = iconcselObj;
                        IconcUtils.selIconImgPath = "";
                        IconcUtils.iconcSettingAction = IconcUtils.iconcsettingList[item];
                        finish();
                        IconcMyConstant.showIntertitialAds(getApplicationContext());
                        Intent in = new Intent(IconcMainActivity.this, IconcChangeIconActivity.class);
                        in.putExtra("isFromMain", true);
                        startActivity(in);

                    }
                });
                builder.show();
                break;
            case 3:
                IconcUtils.iconcidentityPage = 4;
                Intent intentCall = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intentCall, 3);
                break;
            case 4:
                IconcUtils.iconcidentityPage = 5;
                // Positions 3 and 4 share request code 3, so onActivityResult treats them alike;
                // only iconcidentityPage, 4 or 5, tells them apart for the editor.
                Intent intentText = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intentText, 3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * Hides the search item and broadcasts "SearchFilter" with an empty "Search" extra, in the
     * same shape AddTextChanList uses. Returning false leaves the click unconsumed.
     */
    class SetOnMenuItemClickListen implements MenuItem.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            iconcSearchAction.setVisible(false);
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("SearchFilter");
            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
            broadcastIntent.putExtra("Search", "");
            sendBroadcast(broadcastIntent);
            return false;
        }
    }

    class SetOnClickListSearch implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            layout.setVisibility(-1);
            handleMenuSearch();
        }
    }

    /**
     * Only afterTextChanged acts. It lowercases the whole field in the default locale and
     * broadcasts it, so typing "Cam" sends "cam" under the "SearchFilter" action with the default
     * category.
     */
    class AddTextChanList implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            String text = iconcedtSeach.getText().toString().toLowerCase(Locale.getDefault());
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("SearchFilter");
            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
            broadcastIntent.putExtra("Search", text);
            sendBroadcast(broadcastIntent);

        }
    }

    /**
     * Walks every row of the picked phone entry, and each row overwrites the number, ID and name,
     * so the last row wins. Each row also fetches that contact's photo, and the finally block
     * closes the cursor even when a read throws.
     */
    public void iconclookupPhoneNoAndContactId(Uri contactData) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contactData, null, null, null, null);
            while (cursor.moveToNext()) {
                iconccontactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                iconccontactID = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                iconccontactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                iconcretrieveContactPhoto(iconccontactID);
                if (iconcselectedImagePath.equals("")) {
                    iconcselectedImagePath = getRealPathFromURI(Uri.parse(iconcselectedImagePath));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Opens the contact's photo stream by appending the numeric ID to Contacts.CONTENT_URI, then
     * decodes it and saves it through IconcUtils.saveBitmapImage, keeping the saved path. A
     * missing photo gives a null stream and an empty path. A non-numeric ID makes new Long throw
     * NumberFormatException, which the IOException handler does not catch.
     */
    private void iconcretrieveContactPhoto(String contactID) {
        Bitmap photo = null;
        InputStream inputStream = null;
        try {
            inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(contactID)));
            if (inputStream != null) {
                photo = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            }
            if (inputStream != null) {
                iconcselectedImagePath = IconcUtils.saveBitmapImage(photo).getPath();
            } else {
                iconcselectedImagePath = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab button handlers only move the pager; onPageSelected then updates the button backgrounds
     * and the search box.
     */
    class OnclickbtnApp implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            iconcviewPager.setCurrentItem(0);
        }
    }

    class OnclickbtnShort implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            iconcviewPager.setCurrentItem(1);
        }
    }

    class SetOnPageChanList implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Page 0 shows the search field and marks the application tab pressed. Page 1 hides search
         * and marks the shortcut tab pressed. Other positions change nothing.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    iconcedtSeach.setVisibility(View.VISIBLE);
                    iconcbtnApplication.setBackgroundResource(R.drawable.appllication_press);
                    iconcbtnShortcut.setBackgroundResource(R.drawable.shortcut_unpress);
                    break;
                case 1:
                    iconcedtSeach.setVisibility(View.GONE);
                    iconcbtnApplication.setBackgroundResource(R.drawable.appllication_unpress);
                    iconcbtnShortcut.setBackgroundResource(R.drawable.shortcut_press);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
