/*
 * One test follows a fresh start: the home opens the team creation on its own, and that screen is
 * drawn with native graphics, compressed to a PNG file and checked to be non-empty.
 */
package com.jalnotor.baseball.android.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jalnotor.baseball.android.TestSupport;
import com.jalnotor.baseball.android.activities.InitActivity_;
import com.jalnotor.baseball.android.activities.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.jalnotor.baseball.android.Screens.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

/**
 * The start as a user meets it on a first launch: the launcher opens the team creation, whose
 * screen is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class StartScreenTest {

    @Test
    public void writesTheFirstScreen() throws Exception {
        TestSupport.freshStart();
        // After freshStart the home starts InitActivity_ during setup, with no click.
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InitActivity_.class.getName(), next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(InitActivity_.class, next).setup().get();

        Bitmap bitmap = draw(shown);
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-empty file is the only check made on the image.
        assertTrue(file.length() > 0);
    }
}
