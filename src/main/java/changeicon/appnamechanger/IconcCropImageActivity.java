/*
 * Lets the user crop the picked image and passes the result back through
 * IconcUtils.selIconImgPath. onCreate decodes the path stored by IconcChangeIconActivity, scaled
 * to the screen size, and shows it in the cropper. The next button saves the cropped bitmap,
 * replaces the stored path with the saved file's path and restarts IconcChangeIconActivity. Back
 * empties the stored path so that activity falls back to the app's own icon.
 */
package changeicon.appnamechanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import changeicon.appnamechanger.adapter.IconcUtils;

import com.edmodo.cropper.CropImageView;

public class IconcCropImageActivity extends Activity {
    CropImageView iconccropImageView;
    ImageView iconcaction_next;
    String iconcImagePath;


    @Override
    public void onBackPressed() {
        // The keep-screen-on flag from onCreate is cleared here as well as in onDestroy.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        finish();

        // An empty path makes IconcChangeIconActivity show the app icon again instead of the
        // picked picture.
        IconcUtils.selIconImgPath = "";

        Intent intent = new Intent(getApplicationContext(), IconcChangeIconActivity.class);
        intent.putExtra("isFromMain", false);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();
    }
    void iconcfindById(){
        iconcaction_next = findViewById(R.id.action_next);
        iconccropImageView = findViewById(R.id.cropImageView);
        // Locks the crop box to a fixed aspect ratio, so the saved image keeps that shape.
        iconccropImageView.setFixedAspectRatio(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.lconc_lay_crop_image);

        iconcfindById();

        iconcaction_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved file's path overwrites the originally picked path, so
                // IconcChangeIconActivity decodes the cropped image instead of the full picture.
                IconcUtils.selIconImgPath = IconcUtils.saveBitmapImage(iconccropImageView.getCroppedImage()).getPath();
                finish();
                Intent intent = new Intent(getApplicationContext(), IconcChangeIconActivity.class);
                intent.putExtra("isFromMain", false);
                startActivity(intent);
            }
        });

        // Must run after the path was stored by IconcChangeIconActivity's onActivityResult; it is
        // read only once, here.
        iconcImagePath = IconcUtils.selIconImgPath;
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        // Screen width and height are passed as the bounds for decoding, which keeps large photos
        // from being loaded at full size into the cropper.
        iconccropImageView.setImageBitmap(IconcUtils.decodeScaledBitmapFromSdCard(iconcImagePath, displayMetrics.widthPixels, displayMetrics.heightPixels));
    }
}
