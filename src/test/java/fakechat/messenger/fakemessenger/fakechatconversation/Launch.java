package fakechat.messenger.fakemessenger.fakechatconversation;

import android.graphics.Bitmap;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: the people-service stand-in, then the launcher
 * StartActivity, and saves its screen to target/screen.png. Run by the README's start command; not
 * part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // Must run before StartActivity so people.api and people.images are set when the app reads
        // them.
        PeopleServer.start();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View root = activity.getWindow().getDecorView().getRootView();
        // The drawing cache holds the laid-out window; NATIVE graphics mode gives it real pixels.
        root.setDrawingCacheEnabled(true);
        // Copied so the cache can be dropped on the next line.
        Bitmap screen = Bitmap.createBitmap(root.getDrawingCache());
        root.setDrawingCacheEnabled(false);
        // Path relative to the working folder; throws FileNotFoundException if target/ does not
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png (" + screen.getWidth() + "x" + screen.getHeight() + ")");
    }
}
