package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenor.dream11teamprediction.AppConfig;
import com.quatenor.dream11teamprediction.R;
import com.quatenor.dream11teamprediction.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;

import webapi.WebApiServer;

/**
 * Stand-in for the device that hosts the app (not a real device). It starts the web API stand-in
 * at the app.baseUrl setting, points AppConfig.baseUrl there, launches SplashActivity under
 * Robolectric, lets the splash delay pass and starts the activity that the splash started. Once
 * the match list has loaded, it prints the texts on the screen and writes target/home.png. The
 * README's start command runs it; the default test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        String baseUrl = System.getProperty("app.baseUrl");
        HttpServer server = WebApiServer.start(URI.create(baseUrl).getPort(),
                Paths.get(System.getProperty("webapi.data")));
        try {
            AppConfig.baseUrl = baseUrl;
            // The loading dialog animates while it shows: a paused choreographer lets idling end.
            ShadowChoreographer.setPaused(true);
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle(3000);
            Intent started = shadowOf(splash).getNextStartedActivity();
            Activity home = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();

            for (int step = 0; step < 200 && !loaded(home); step++) {
                idle(50);
                Thread.sleep(10);
            }
            idle(500);

            View screen = home.getWindow().getDecorView();
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target", "home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        } finally {
            server.stop(0);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean loaded(Activity home) {
        ListView list = (ListView) home.findViewById(R.id.strGridView);
        View noMatch = home.findViewById(R.id.nomatch);
        return list != null && (list.getAdapter() != null || noMatch.getVisibility() == View.VISIBLE);
    }

    /** Prints each text that shows on the screen, in layout order. */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
