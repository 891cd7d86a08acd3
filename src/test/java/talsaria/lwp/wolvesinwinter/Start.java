/*
 * Renders the launcher activity's window into a PNG with Robolectric's native graphics. It then
 * takes the wallpaper through the host's lifecycle calls for one second of frames and prints the
 * background width; nothing is asserted.
 */
package talsaria.lwp.wolvesinwinter;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// mvn test -Dtest=Start: the launcher screen, saved to target/launcher.png, then the wallpaper,
// bound as the wallpaper host binds it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {
	@Test
	public void start() throws Exception {
		View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target folder must exist relative to the working directory, or opening the file
		// throws FileNotFoundException.
		picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/launcher.png"));

		LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		// In the stub base service, the first surface size builds the game.
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		engine.onVisibilityChanged(true);
		// At 16 ms per frame this draws 63 frames, at 0, 16 … 992 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		System.out.println("Saved target/launcher.png; the wallpaper drew a second, background width " + service.spriteBkg.getWidth());
	}
}
