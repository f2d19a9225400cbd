/*
 * NATIVE graphics mode makes Robolectric draw real pixels, so the saved picture shows the laid-out
 * screen. Rows are printed numbered from 1 with their raw text, including each message's leading
 * newline.
 */
package raj.xyz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start: launches MainActivity as Android does, prints what its screen shows and saves
 * it to target/main-activity.png. Run by name (see README); the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowMainActivity {

    @Test
    public void show() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        ListAdapter list = ((ItemFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame)).getListAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("Message " + (i + 1) + ":" + list.getItem(i));
        }
        View screen = activity.getWindow().getDecorView();
        // The size comes from the decor view laid out during setup; a zero width or height would
        // make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist.
        try (FileOutputStream png = new FileOutputStream("target/main-activity.png")) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
