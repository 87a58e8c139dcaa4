package com.mobile.skustack.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ResourceUtils;

/**
 * Drawable that shows a count inside a circular badge
 */
public class BadgeDrawable extends Drawable {

	// Attributes
	private float mTextSize;
	private Paint mBadgePaint;
	private Paint mBadgePaint1;
	private Paint mTextPaint;
	private Rect mTxtRect = new Rect();

	private String mCount = "";
	private boolean mWillDraw;
	
	/**
	 * Default Constructor
	 * @param context
	 */
	public BadgeDrawable(Context context) {
		mTextSize = context.getResources().getDimension(R.dimen.textsize_standard);

		mBadgePaint = new Paint();
		mBadgePaint.setColor(ResourceUtils.getColor(R.color.red));
		mBadgePaint.setAntiAlias(true);
		mBadgePaint.setStyle(Paint.Style.FILL);

		mBadgePaint1 = new Paint();
		mBadgePaint1.setColor(ResourceUtils.getColor(R.color.white));
		mBadgePaint1.setAntiAlias(true);
		mBadgePaint1.setStyle(Paint.Style.FILL);
		
		mTextPaint = new Paint();
		mTextPaint.setColor(ResourceUtils.getColor(R.color.white));
		mTextPaint.setTypeface(Typeface.DEFAULT);
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	// Methods
	@Override 
	public void draw(Canvas canvas) {
		// mWillDraw starts false, so nothing draws until setCount gets a value other than "0".
		if (!mWillDraw) {
			return;
		}
		
		Rect bounds = getBounds();
		float width = bounds.right - bounds.left;
		float height = bounds.bottom - bounds.top;

		// Position the badge in the top-right corner
		float radius = ((Math.max(width, height) / 2) / 2);
		float centerX = (width - radius - 1) + 5;
		float centerY = radius - 5;

		// White circle first, then red on top, leaving a white ring. With radius 10: 17 and 15 for
		// short counts, 18 and 16 for longer ones.
		if (mCount.length() <= 2) {
			// Draw badge for Count 1 or 2 digit long
			canvas.drawCircle(centerX, centerY, (int)(radius + 2 + 5.5), mBadgePaint1);
			canvas.drawCircle(centerX, centerY, (int)(radius + 5.5), mBadgePaint);	
		} else {
			// Draw badge if count longer than 2 digits
			canvas.drawCircle(centerX, centerY, (int)(radius + 3 + 5.5), mBadgePaint1);
			canvas.drawCircle(centerX, centerY, (int)(radius + 1.5 + 5), mBadgePaint);
		}

		// Draw count text inside badge
		mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
		float textHeight = mTxtRect.bottom - mTxtRect.top;
		// Baseline half the text height below centre, so the glyphs sit vertically centred.
		float textY = centerY + (textHeight / 2f);

		// If count > 2 digit, show "99+" as text label
		if (mCount.length() > 2) {
			canvas.drawText("99+", centerX, textY, mTextPaint);
		} else {
			canvas.drawText(mCount, centerX, textY, mTextPaint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		// Not implemented
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Not implemented
	}
	
	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}
	
	/**
	 * Set new Count Text on badge
	 * @param count number now shown in badge
	 */
	public void setCount(String count) {
		mCount = count;
		// Only the exact text "0" hides the badge. "00" or "" still draws. A null count throws
		// here.
		if(mCount.equalsIgnoreCase("0"))
			mWillDraw = false;
		else
			mWillDraw = true;
		
		invalidateSelf();
	}
	
	/**
	 * Set the color of the Badge
	 * @param color as Integer
	 */
	public void setColor(int color) {
		// Changes only the inner fill. The outer ring and the text stay white.
		mBadgePaint.setColor(color);
	}

}
