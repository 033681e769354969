package changeicon.appnamechanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class IconcSplashScreenActivity extends Activity {
    RelativeLayout iconcll_main;

    /**
     * Milliseconds the splash stays before opening the main screen.
     */
    private static int SPLASH_TIME_OUT = 7000;
    private Handler iconchandler = new Handler();

    @Override
    protected void onDestroy() {
        iconchandler.removeCallbacksAndMessages(null);
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        finish();
        System.exit( 0 );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lconc_activity_splash_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        iconcll_main= findViewById(R.id.ll_main);
        // The callback is removed in onDestroy, so a splash destroyed early, as on rotation, opens
        // nothing. It is not removed in onStop, so it still fires if the splash is left for home.
        iconchandler.postDelayed(new PostDelayedData(),SPLASH_TIME_OUT);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    class PostDelayedData implements Runnable {
        @Override
        public void run() {
            finish();
            startActivity(new Intent(IconcSplashScreenActivity.this, IconcMainActivity.class));
        }
    }
}
