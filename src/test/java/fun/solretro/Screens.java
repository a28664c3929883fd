/*
 * Lets the tests act on screens. start builds an activity through its full start-up with the given
 * intent. buttons reads the children a screen places under R.id.ll. press clicks one by label.
 * open chains press and start to land on the next screen.
 */
package fun.solretro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Starts screens and presses their buttons as a user would. */
public final class Screens {
	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static List<Button> buttons(Activity screen) {
		ViewGroup ll = screen.findViewById(R.id.ll);
		List<Button> buttons = new ArrayList<Button>();
		for (int i = 0; i < ll.getChildCount(); i++) {
			// Every child of R.id.ll is taken to be a Button; any other view here fails the cast.
			buttons.add((Button) ll.getChildAt(i));
		}
		return buttons;
	}

	/** Presses the button with this label and returns the intent it started. */
	public static Intent press(Activity screen, String label) {
		for (Button button : buttons(screen)) {
			if (label.equals(button.getText().toString())) {
				button.performClick();
				return shadowOf(screen).getNextStartedActivity();
			}
		}
		throw new AssertionError("no button " + label);
	}

	public static Activity open(Activity screen, String label) throws ClassNotFoundException {
		Intent intent = press(screen, label);
		// The intent is passed on, so the new screen gets the extras the button set.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}
}
