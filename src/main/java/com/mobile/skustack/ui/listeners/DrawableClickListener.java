/*
 * Turns a touch on a TextView's right compound drawable into a call to the subclass's rightClick.
 */
package com.mobile.skustack.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;

public abstract class DrawableClickListener implements View.OnTouchListener
{
    private TextView editText;

    public DrawableClickListener(TextView editText)
    {
        this.editText = editText;
    }

    public abstract void rightClick();
    public abstract void bottomClick();
    public abstract void topClick();
    public abstract void leftClick();

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // only the right compound drawable is handled
        int[] location = new int[2];
        editText.getLocationOnScreen(location);
        // getCompoundDrawables()[2] is the right drawable. For example, a view at screen x 100
        // that is 300 wide, with a 40-wide icon, needs a raw X of at least 360.
        if(event.getAction() == MotionEvent.ACTION_UP
                && event.getRawX() >= (location[0] + editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width()))
        {
            try
            {
                rightClick();
            }
            catch(NullPointerException e)
            {
                // A NullPointerException thrown by rightClick is logged. The touch is still
                // consumed by returning true.
                Trace.printStackTrace(getClass(), Skustack.context, e);
            }
            return true;
        }
        return false;
    }
}
