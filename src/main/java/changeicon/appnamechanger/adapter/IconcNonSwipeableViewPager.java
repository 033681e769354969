package changeicon.appnamechanger.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Custom viewpager class to disable swipe in viewpager.
 * */
public class IconcNonSwipeableViewPager extends ViewPager {

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Never allow swiping to switch between pages
        return false;
    }

    /**
     * Since both touch hooks return false, pages change only through code, such as setCurrentItem.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never allow swiping to switch between pages
        return false;
    }
    /**
     * The two-argument constructor is needed to inflate this view from an XML layout.
     */
    public IconcNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public IconcNonSwipeableViewPager(Context context) {
        super(context);
    }
}
