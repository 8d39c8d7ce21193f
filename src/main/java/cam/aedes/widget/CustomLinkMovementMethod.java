package cam.aedes.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Link handling for the note paragraphs: tapped links open as with LinkMovementMethod.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

	private static CustomLinkMovementMethod instance;

	public static MovementMethod getInstance(Context context) {
		if (instance == null) instance = new CustomLinkMovementMethod();
		return instance;
	}
}
