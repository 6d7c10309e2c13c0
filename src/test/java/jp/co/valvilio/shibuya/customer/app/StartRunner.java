/*
 * Launches the app the way the launcher does and saves what its first screen shows. The splash
 * activity is set up, and the Intent it starts next is resolved to an Activity class by name and
 * set up in turn. The decor view is then measured, laid out and drawn to a bitmap at the
 * configured display size. The PNG and a file of visible texts go to the directory named by the
 * start.dir property, or to target/start.
 */
package jp.co.valvilio.shibuya.customer.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.shibuya.customer.app.ui.Screens;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;

/**
 * The README's start command: starts the app from its launcher activity (App.onCreate, then
 * SplashScreenActivity's chain against the stand-in servers), opens the screen it leads a new user
 * to, and leaves a screenshot and the screen's visible texts in target/start/. Not a test: its name
 * keeps it out of the normal test run, and build/start.sh selects it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

    @Test
    public void start() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                Screens.launcherIntent()).setup().get();
        // The splash decides where a new user goes. The class is read from the Intent's component,
        // so the runner follows whatever screen that is.
        Intent next = Screens.nextStarted(splash);
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(screen, next).setup().get();
        Screens.until("the first screen", () -> true);

        File dir = new File(System.getProperty("start.dir", "target/start"));
        // The result of mkdirs is ignored, since it is also false when the directory already
        // exists. A real failure surfaces when FileOutputStream opens the file.
        dir.mkdirs();
        View decor = first.getWindow().getDecorView();
        int width = first.getResources().getDisplayMetrics().widthPixels;
        int height = first.getResources().getDisplayMetrics().heightPixels;
        // The decor is measured at exactly the display's pixel size. At 360 by 640 dp and xhdpi's
        // factor of 2, that is 720 by 1280 pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        // An ARGB_8888 bitmap under the NATIVE graphics mode lets the views draw with real
        // rendering.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        // UTF-8 keeps the Japanese texts readable in the file.
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println("Screen: " + screen.getSimpleName());
            for (String text : texts) {
                out.println(text);
            }
        }
    }

    /**
     * Walks the view tree depth first, collecting texts in tree order. A view that is not VISIBLE
     * is skipped along with its whole subtree, so texts inside hidden or gone containers never
     * appear. Whitespace-only texts are dropped, but a kept text is written untrimmed.
     */
    private static void collectTexts(final View view, final List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
