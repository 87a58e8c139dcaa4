/*
 * Lays a card inflated from card_message over the activity's content view and removes it after a
 * delay. showMessage() and showSuccessMessage() slide it in over 500 ms, hold it for
 * millisInFuture on a countdown timer, then slide it out over 1000 ms before removing it, about 5
 * seconds in all with the defaults. showFailureMessage() instead sets a LayoutTransition on the
 * root view and removes the card on tap or when the timer ends. The success and failure variants
 * tag their card with CARD_MESSAGE_ID and remove any tagged card first, so only one of those shows
 * at a time.
 */
package com.mobile.skustack.helpers;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.AndroidViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.CountDownTimerUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.nineoldandroids.animation.Animator;

/** Creates a card message with an image and subject, that slides down from the top to display an update
 * to the user, then slides back up after a set duration of time to remove itself.
 *
 * <p/>This is used in very specific scenarios, and should be passed an Activity that already has a ViewGroup content
 * view set. We are layering the card message on top of any pre-existing layout that the user has set. */
public class CardMessageHelper {

    /**
     * Tick interval for the dismissal timer. It is static and shared, so changing it affects every
     * later card.
     */
    public static long countDownInterval = 1000;
    /**
     * How long the card stays fully shown. For example, 3500 ms plus the 500 ms slide-in and 1000
     * ms slide-out gives 5 seconds.
     */
    public static long millisInFuture = 3500;

    /**
     * Used as a view tag, not a view id. The boxed Integer matches in findViewWithTag() through
     * equals.
     */
    public static final int CARD_MESSAGE_ID = 1010101;

    public static void showMessage(final Activity activity, String message, int image) {

        try {
            // The content view holds the activity's own layout, so the card is added as a later
            // child on top of it.
            final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            // Inflating with no parent means the layout_* attributes on the card's root are not
            // applied. The card gets the root view's default layout params when it is added.
            final RelativeLayout messageLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.card_message, null);

            ImageView icon = messageLayout.findViewById(R.id.icon);
            TextView subject = messageLayout.findViewById(R.id.message);

            // Passing -1 keeps whatever icon the layout already defines.
            if(image != -1) {
                icon.setImageResource(image);
            }
            subject.setText(message);

            // Added without a tag, so repeated calls stack cards rather than replacing one.
            rootView.addView(messageLayout);

            slideIn(rootView, messageLayout);


        } catch (Exception e){
            Trace.printStackTrace(CardMessageHelper.class, e);
        }

    }

    public static void showSuccessMessage(final Activity activity, String message) {
        try {
            final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            // Replaces a card still showing from an earlier success or failure call, since both
            // use the same tag.
            if (rootView.findViewWithTag(CARD_MESSAGE_ID) != null) {
                rootView.removeView(rootView.findViewWithTag(CARD_MESSAGE_ID));
            }
            final RelativeLayout messageLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.card_message, null);
            messageLayout.setTag(CARD_MESSAGE_ID);

            ImageView icon = messageLayout.findViewById(R.id.icon);
            TextView subject = messageLayout.findViewById(R.id.message);

            icon.setImageResource(R.mipmap.ic_check_circle);
            subject.setTextColor(Skustack.getColorFromResources(R.color.greenDark));
            subject.setText(message);

            rootView.addView(messageLayout);

            // Tapping starts the slide-out without waiting for the timer.
            messageLayout.setOnClickListener(v->slideOut(rootView, messageLayout));

            slideIn(rootView, messageLayout);

        } catch (Exception e) {
            Trace.printStackTrace(CardMessageHelper.class, e);
        }
    }

    public static void showFailureMessage(final Activity activity, String message) {

        try {
            final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (rootView.findViewWithTag(CARD_MESSAGE_ID) != null) {
                rootView.removeView(rootView.findViewWithTag(CARD_MESSAGE_ID));
            }
            final RelativeLayout messageLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.card_message, null);
            messageLayout.setTag(CARD_MESSAGE_ID);

            ImageView icon = messageLayout.findViewById(R.id.icon);
            TextView subject = messageLayout.findViewById(R.id.message);

            icon.setImageResource(R.mipmap.ic_fail_circle);
            subject.setTextColor(Skustack.getColorFromResources(R.color.red));
            subject.setText(message);


            // -screenHeight / 2 is passed as the offset. For example, a 1920 px screen gives -960,
            // and the 2.f keeps odd heights exact, so 1921 gives -960.5.
            rootView.setLayoutTransition(
                    LayoutTransitionHelper.getSlideInDownXTransition(
                            -ScreenManager.getInstance().getScreenHeight() / 2.f));

            rootView.addView(messageLayout);



            // Swaps in the slide-out transition before removing the card, so the removal animates
            // with it instead of the slide-in one.
            messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LayoutTransition layoutTransition = LayoutTransitionHelper.getSlideOutUpXTransition(-ScreenManager.getInstance().getScreenHeight() / 2.f);
                    rootView.setLayoutTransition(layoutTransition);
                    rootView.removeView(messageLayout);
                }
            });

            // Dismisses after millisInFuture using only the layout transition, since this card
            // never gets the SlideOutUp animator.
            CountDownTimerUtils.startTimer(millisInFuture, countDownInterval, new CountDownTimerUtils.CustomCountDownTimer.CountDownTimerCallback() {
                @Override
                public void notifyFinish() {

                    LayoutTransition layoutTransition = LayoutTransitionHelper.getSlideOutUpXTransition(-ScreenManager.getInstance().getScreenHeight() / 2.f);
                    rootView.setLayoutTransition(layoutTransition);
                    rootView.removeView(messageLayout);
                }
            });

        } catch (Exception e){
            Trace.printStackTrace(CardMessageHelper.class, e);
        }

    }



    /**
     * Sets the slide-in transition before adding the card, the same steps showFailureMessage()
     * performs inline.
     */
    private static void addMessageLayout(final ViewGroup rootView, final ViewGroup messageLayout) {
        rootView.setLayoutTransition(
                LayoutTransitionHelper.getSlideInDownXTransition(
                        -ScreenManager.getInstance().getScreenHeight() / 2.f));

        rootView.addView(messageLayout);
    }


    private static void removeMessageLayout(final ViewGroup rootView, final ViewGroup messageLayout) {
        rootView.setLayoutTransition(
                LayoutTransitionHelper.getSlideInDownXTransition(
                        -ScreenManager.getInstance().getScreenHeight() / 2.f));
        rootView.addView(messageLayout);
    }

    /**
     * Plays the 500 ms SlideInDown and starts the display timer only when it ends, so the hold
     * time counts from the card being fully in place.
     */
    private static void slideIn(final ViewGroup rootView, final ViewGroup messageLayout) {
        AndroidViewAnimator.with(Techniques.SlideInDown).duration(500).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) { }

            @Override
            public void onAnimationEnd(Animator animator) {
                CountDownTimerUtils.startTimer(millisInFuture, countDownInterval, new CountDownTimerUtils.CustomCountDownTimer.CountDownTimerCallback() {
                    @Override
                    public void notifyFinish() {
                        slideOut(rootView, messageLayout);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) { }

            @Override
            public void onAnimationRepeat(Animator animator) { }
        }).playOn(messageLayout);
    }

    /**
     * Removes the card only after the 1000 ms SlideOutUp finishes, so it stays attached while it
     * is visibly leaving.
     */
    private static void slideOut(final ViewGroup rootView, final ViewGroup messageLayout) {
        AndroidViewAnimator.with(Techniques.SlideOutUp).duration(1000).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                rootView.removeView(messageLayout);
            }

            @Override
            public void onAnimationCancel(Animator animator) { }

            @Override
            public void onAnimationRepeat(Animator animator) { }
        }).playOn(messageLayout);
    }

}
