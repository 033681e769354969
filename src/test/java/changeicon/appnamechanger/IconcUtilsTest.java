/*
 * Checks two IconcUtils helpers as plain functions: the choice of bitmap sample size and title
 * casing.
 */
package changeicon.appnamechanger;

import android.graphics.BitmapFactory;

import changeicon.appnamechanger.adapter.IconcUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class IconcUtilsTest {

    @Test
    public void sampleSizeIsOneWhenTheImageFitsElseTheSmallerRatio() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 60;
        options.outHeight = 70;
        // A 60x70 image fits within 70x70, so no downsampling is needed and the result is 1.
        assertEquals(1, IconcUtils.iconccalculateInSampleSize(options, 70, 70));

        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000/1000 = 4 and 3000/1000 = 3, and the smaller ratio, 3, is chosen.
        assertEquals(3, IconcUtils.iconccalculateInSampleSize(options, 1000, 1000));
    }

    @Test
    public void titleCaseCapitalizesEachWordAndKeepsNullAndEmpty() {
        assertNull(IconcUtils.iconctoTitleCase(null));
        assertEquals("", IconcUtils.iconctoTitleCase(""));
        // Each word's first letter is raised to upper case and the rest are lowered.
        assertEquals("Hello World", IconcUtils.iconctoTitleCase("hELLO wORLD"));
    }
}
