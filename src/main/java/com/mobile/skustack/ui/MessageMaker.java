/*
 * Shows a short coloured banner message over an Activity's content. The static show method checks
 * its arguments and builds a CustomMessage. That object's setup inflates the banner layout, picks
 * a colour and icon by message type, attaches the banner to the Activity's content container and
 * parks it one screen height above. CustomMessage.show then slides it down over 500 ms and starts
 * a countdown. When the countdown ends, or the user taps the banner, hide slides it back up and
 * reset detaches it. The isShowing flag, set and cleared inside animation callbacks, keeps show
 * and hide from re-running out of order.
 */
package com.mobile.skustack.ui;

import android.animation.Animator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.helpers.AnimationHelper;
import com.mobile.skustack.interfaces.SimpleAnimatorListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.CountDownTimerUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.ViewUtils;

public class MessageMaker
{
    /**
     * Holds the most recent message, and each show call replaces it; the earlier instance is not
     * hidden here, so it keeps running on its own animations and timer.
     */
    public static CustomMessage message;

    /**
     * Each value selects a colour and icon in CustomMessage.init; no other value can reach that
     * code.
     */
    public enum MessageType
    {
        Success,
        Error,
        Warning;
    }

    // ####################################################################################################################################################
    // SUCCESS
    // ####################################################################################################################################################


    public static void success(final Activity activity, final String msg)
    {
        // Goes through the three-argument constructor, so success banners stay for LENGTH_LONG
        // (3000 ms), not the field default LENGTH_SHORT.
        show(activity, msg, MessageMaker.MessageType.Success);
    }


    // ####################################################################################################################################################
    // STATIC INTERFACE METHODS
    // ####################################################################################################################################################


    public static void show(final Activity activity, final String msg, final MessageType type)
    {
        // If the Activity, text or type is null, the call only logs an error and shows nothing.
        if (activity != null)
        {
            if (msg != null)
            {
                if (type != null)
                {
                    // The constructor has already attached the banner to the Activity, hidden and
                    // off-screen, before show is called.
                    message = new CustomMessage(activity, msg, type);

                    if (!message.isShowing)
                    {
                        message.show();
                    }
                }
                else
                {
                    ConsoleLogger.errorConsole(ToastMaker.class, "Could not show message via MessageMaker.show(Context context, String msg, MessageType type). @type == null!");
                }
            }
            else
            {
                ConsoleLogger.errorConsole(ToastMaker.class, "Could not show message via MessageMaker.show(Context context, String msg, MessageType type). @msg == null!");
            }
        }
        else
        {
            ConsoleLogger.errorConsole(ToastMaker.class, "Could not show message via MessageMaker.show(Context context, String msg, MessageType type). @context == null!");
        }
    }


    // ####################################################################################################################################################
    // CUSTOM MESSAGE
    // ####################################################################################################################################################


    private static class CustomMessage
    {
        Activity activity;
        View view;
        String msg = "";
        MessageType type;
        boolean isShowing = false;
        float screenHeight;
        /**
         * Display times in milliseconds, counted from the end of the slide-in animation to the
         * start of the slide-out.
         */
        public static final long LENGTH_SHORT = 1500;
        public static final long LENGTH_LONG = 3000;
        public static final long LENGTH_XTRA_LONG = 5000;
        /**
         * Overwritten in init by both constructors, so this default only holds before init runs.
         */
        long duration = LENGTH_SHORT;
        /**
         * One listener per message, so a tap on this banner hides only this banner.
         */
        private CloseClickListener closeClickListener = new CloseClickListener();


        // ############################################################################
        // CONSTRUCTORS
        // ############################################################################


        public CustomMessage(final Activity activity, final String msg, final MessageType type)
        {
            init(activity, msg, type, LENGTH_LONG);
        }

        public CustomMessage(final Activity activity, final String msg, final MessageType type, long duration)
        {
            init(activity, msg, type, duration);
        }


        // ############################################################################
        // INITIALIZE
        // ############################################################################


        private void init(final Activity activity, final String msg, final MessageType type, long duration)
        {
            this.activity = activity;
            this.msg = msg;
            this.type = type;
            this.duration = duration;

            // Used as the off-screen distance: a translationY of -screenHeight moves the banner
            // fully above the visible area.
            screenHeight = ScreenManager.getInstance().getScreenHeight(activity);

            LayoutInflater inflater = LayoutInflater.from(activity);

            // Inflating with a null parent drops the XML root's layout params, which is why
            // explicit params are set next.
            view = inflater.inflate(R.layout.custom_message, null);

            // setup layout params of the root view
            FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(mainParams);

            TextView tvMessage = (TextView) view.findViewById(R.id.message);
            ImageView messageIcon = (ImageView) view.findViewById(R.id.messageIcon);

            // Kept invisible until the slide-in animation starts, so the jump to the off-screen
            // position is never seen.
            view.setVisibility(View.INVISIBLE);

            int color = 0;
            int iconResource = 0;

            if (type == MessageType.Success)
            {
                color = Skustack.getColorFromResources(android.R.color.holo_green_dark);
                iconResource = R.drawable.ic_check_marked_circle_outline;
            }
            else if (type == MessageType.Error)
            {
                color = Skustack.getColorFromResources(R.color.redDark);
                iconResource = R.mipmap.image_x_mark_white;
            }
            else if (type == MessageType.Warning)
            {
                color = Skustack.getColorFromResources(R.color.orange);
                iconResource = R.mipmap.image_warning_mark_white;
            }
            else
            {
                // Reached only for a type outside the three enum values. It returns before the
                // text is set and before the banner is attached or made clickable.
                ConsoleLogger.errorConsole(MessageMaker.class, "The MessageMaker failed to show message because the MessageType parameter is invalid. It can only be Success, Warning or Error.");
                Trace.logError(activity, "The MessageMaker failed to show message because the MessageType parameter is invalid. It can only be Success, Warning or Error.");

                return;
            }

            tvMessage.setText(msg);
            ViewUtils.setTextViewTextSizeByDimen_ScaleIfTablet(activity, tvMessage, R.dimen.textsize_standard);
            tvMessage.setTextColor(color);
            // The icon is tinted with the same colour as the text, for example orange for Warning.
            messageIcon.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(activity, iconResource, color));

            // This cast requires the icon's parent in the layout to be a LinearLayout; otherwise
            // it throws ClassCastException.
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) messageIcon.getLayoutParams();

            // The icon is 25 dp square on phones and 40 dp square on tablets, converted to pixels
            // by the scaling helper.
            if (!ScreenManager.getInstance().isTablet())
            {
                imageParams.width = ViewUtils.convertDpToPixelScaled(activity, 25f);
                imageParams.height = ViewUtils.convertDpToPixelScaled(activity, 25f);
                messageIcon.setLayoutParams(imageParams);
            }
            else
            {
                imageParams.width = ViewUtils.convertDpToPixelScaled(activity, 40f);
                imageParams.height = ViewUtils.convertDpToPixelScaled(activity, 40f);
                messageIcon.setLayoutParams(imageParams);
            }

            // This must run after the fields are set, because addToActivity reads this.activity
            // and this.view.
            addToActivity();

            // A 10 ms move to -screenHeight places the banner above the screen before show
            // animates it from there to 0.
            AnimationHelper.translationY(view, 0, -screenHeight, 10);

            view.setOnClickListener(closeClickListener);
        }


        // ############################################################################
        // RESET
        // ############################################################################


        private void reset()
        {
            // Removal comes first because removeFromActivity needs this.activity, which is nulled
            // two lines later. Reversing the order would leave the banner attached.
            removeFromActivity();
            this.view.setVisibility(View.GONE);
            this.activity = null;
            this.msg = null;
            this.type = null;
            this.screenHeight = 0;
            // Clearing the flag makes any later hide call, such as one from a still-running timer
            // or a tap, do nothing.
            this.isShowing = false;
        }


        // ############################################################################
        // ADD/REMOVE
        // ############################################################################


        private void addToActivity()
        {
            // Any exception is printed and swallowed. The banner then stays detached, but show
            // still runs its animations.
            try
            {
                if (this.activity != null)
                {
                    // The banner is added as the last child of the Activity's content container,
                    // so it is drawn on top of the existing content.
                    View rootView = this.activity.findViewById(android.R.id.content);

                    if (rootView instanceof ViewGroup)
                    {
                        ViewGroup rootViewGroup = (ViewGroup)rootView;

                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        if (this.view != null)
                            rootViewGroup.addView(this.view, params);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        private void removeFromActivity()
        {
            try
            {
                if (this.activity != null)
                {
                    View rootView = this.activity.findViewById(android.R.id.content);

                    if (rootView instanceof ViewGroup)
                    {
                        ViewGroup rootViewGroup = (ViewGroup)rootView;

                        if (this.view != null)
                        {
                            rootViewGroup.removeView(this.view);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // ############################################################################
        // SHOW/HIDE
        // ############################################################################


        public void show()
        {
            // The flag is only set when the animation starts, so a repeat call while the banner is
            // visible does nothing. Two calls before the animation begins both pass this check.
            if (!this.isShowing)
            {
                SimpleAnimatorListener animatorListener = new SimpleAnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                        // Visibility and the flag change at the animation's start, not when show
                        // is called.
                        view.setVisibility(View.VISIBLE);
                        isShowing = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // Only the finish callback is used; the 1000 ms tick interval has no
                        // effect here. For example, with 3000 ms the banner rests for 3 s after
                        // its 500 ms slide-in, then hide starts a 500 ms slide-out.
                        CountDownTimerUtils.startTimer(duration, 1000, new CountDownTimerUtils.CustomCountDownTimer.CountDownTimerCallback()
                        {
                            @Override
                            public void notifyFinish()
                            {
                                hide();
                            }
                        });
                    }
                };

                // Animates from -screenHeight, where init left the banner, down to its resting
                // position at 0.
                AnimationHelper.translationY(view, -screenHeight, 0, 500, animatorListener);
            }
        }

        public void hide()
        {
            // A tap before the slide-in has started is ignored, because isShowing is still false.
            // During the slide-out the flag is still true until reset runs.
            if (this.isShowing)
            {
                SimpleAnimatorListener animatorListener = new SimpleAnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation){}

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // Detaching happens only after the slide-up finishes, so the banner
                        // visibly leaves before it is removed.
                        reset();
                    }
                };

                AnimationHelper.translationY(view, 0, -screenHeight, 500, animatorListener);
            }
        }


        // ############################################################################
        // LISTENER CLASSES
        // ############################################################################


        private class CloseClickListener implements View.OnClickListener
        {
            @Override
            public void onClick(View view)
            {
                // A tap starts the slide-out early. The countdown started in show keeps running,
                // but its later hide call finds isShowing cleared by reset and does nothing.
                hide();
            }
        }
    }
}
