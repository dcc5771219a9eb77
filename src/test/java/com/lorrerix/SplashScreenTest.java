/*
 * Robolectric tests of the launch screen's two role buttons: property manager saves AGENTTYPE as
 * PROPERTYMANAGER and opens login or home depending on isloggedin at click time, while landlord
 * opens the coming soon screen. One test also renders the screen to a PNG file.
 */
package com.lorrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrerix.menuacts.CommingSoonActivity;
import com.lorrerix.utils.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Start and choose a role, landlord's coming soon. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Rule
	public TestSupport server = new TestSupport();

	/** Also the README's start: draws the first screen to target/first-screen.png. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void launcherShowsBothRoles() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		String property = ((Button) splash.findViewById(R.id.btnproperty)).getText().toString();
		String landlord = ((Button) splash.findViewById(R.id.btnlandlord)).getText().toString();
		assertEquals("Property manager", property);
		assertEquals("Landlord", landlord);
		View root = splash.getWindow().getDecorView();
		// setup has already laid out the decor view, so its width and height are above zero, which
		// createBitmap requires.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The target directory must exist or opening the stream fails; try-with-resources closes
		// the file even if compression throws.
		try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("First screen: buttons \"" + property + "\" and \"" + landlord + "\", drawn to target/first-screen.png");
	}

	@Test
	public void propertyManagerOpensLoginOrHome() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		TestSupport.click(splash, R.id.btnproperty);
		assertEquals("PROPERTYMANAGER", SharedPreferenceUtil.getStringFromSP(splash, "AGENTTYPE"));
		TestSupport.next(splash, LoginActivity.class);

		// The same activity is clicked again, so the login flag is read at each click rather than
		// at creation.
		SharedPreferenceUtil.saveBooleanInSP(splash, "isloggedin", true);
		TestSupport.click(splash, R.id.btnproperty);
		TestSupport.next(splash, HomeActivity.class);
	}

	@Test
	public void landlordSeesComingSoon() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		TestSupport.click(splash, R.id.btnlandlord);
		CommingSoonActivity soon = TestSupport.next(splash, CommingSoonActivity.class);
		String text = ((TextView) soon.findViewById(R.id.commingsoonTV)).getText().toString();
		assertTrue(text, text.startsWith("Coming soon"));
	}
}
