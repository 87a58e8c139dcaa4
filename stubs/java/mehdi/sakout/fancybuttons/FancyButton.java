// Stand-in for the fancybuttons library (mehdi.sakout, not served): only the members this app calls.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A rounded button: a text on a background colour with a border colour. */
public class FancyButton extends LinearLayout
{
	private final TextView textView;
	private final GradientDrawable background = new GradientDrawable();
	private final int borderWidth;
	private int borderColor = Color.TRANSPARENT;

	public FancyButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Radius and border width are fixed, and only android:text is read. The fancybuttons
		// library takes these from its fb_radius, fb_borderWidth and fb_text attributes.
		float density = getResources().getDisplayMetrics().density;
		borderWidth = Math.round(2 * density);
		background.setCornerRadius(8 * density);
		background.setColor(Color.TRANSPARENT);
		setBackground(background);
		setGravity(Gravity.CENTER);
		setClickable(true);
		textView = new TextView(context);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		textView.setText(a.getText(0));
		a.recycle();
		addView(textView);
	}

	public void setText(CharSequence text)
	{
		textView.setText(text);
	}

	@Override
	public void setBackgroundColor(int color)
	{
		background.setColor(color);
	}

	public void setBorderColor(int color)
	{
		borderColor = color;
		background.setStroke(borderWidth, borderColor);
	}
}
