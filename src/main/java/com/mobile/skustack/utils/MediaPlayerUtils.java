/*
 * Plays raw sound resources through a shared instance: each play call creates a new MediaPlayer,
 * stores it in mediaPlayer, optionally seeks, starts it, and releases it when playback completes.
 * setVolume acts on whichever player was created last, so it affects only the sound just started.
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;

public class MediaPlayerUtils {
    private MediaPlayer mediaPlayer = null;
    private static MediaPlayerUtils instance;

    public static MediaPlayerUtils getInstance(){
        if(instance == null){
            instance = new MediaPlayerUtils();
        }
        return instance;
    }

    public void play(Context context, int raw) {
        // -1 means no seek, so playback starts at the beginning unless the buzz sound picks its
        // own start point.
        play(context, raw, -1);
    }

    public void play(final Context context, int raw, int seekTo) {

        try {
            mediaPlayer = MediaPlayer.create(context, raw);
            int duration = mediaPlayer.getDuration();

            // With no requested seek the buzz starts halfway, e.g. a duration of 800 ms starts at
            // 400 ms; the volume call works here because mediaPlayer already holds the new player.
            if ((raw == R.raw.buzz_sound) && (seekTo < 0)) {
                seekTo = duration / 2; // start the buzzer from its middle
                setVolume(90);  // lower the volume
            }


            // A seek past the end is dropped, so playback starts from the beginning.
            if (seekTo > duration) {
                Trace.logErrorWithMethodName(context, "seekTo > duration. Defaulting seekTo to -1 which will ignore seekTo logic.", new Object() {
                });
                seekTo = -1;
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        // Releases the player whose playback completed, which may differ from
                        // the one this field refers to if play was called again.
                        mp.reset();
                        mp.release();
                    } catch (Exception e) {
                        Trace.printStackTrace(MediaPlayerUtils.class, e);
                    }
                }
            });

            if (seekTo >= 0) {
                mediaPlayer.seekTo(seekTo);
            }

            mediaPlayer.start();
        } catch (Exception e) {
            // Falls back to this class for logging when there is no context; a null from
            // MediaPlayer.create also ends here through the NullPointerException on getDuration.
            Class c = (context != null ? context.getClass() : MediaPlayerUtils.class);
            Trace.printStackTrace(c, e, "Error trying to create & play media file");
        }
    }

    public void setVolume(int volumePercentage){
        try {
            final float vMax = 1;
            // Maps the percentage onto a log curve: 90 gives 1 - log(10)/log(100) = 1 - 0.5 = 0.5
            // for both channels.
            double log1 = Math.log(100 - volumePercentage) / Math.log(100);
            float log = (float) (vMax - log1);
            if (mediaPlayer != null)
                mediaPlayer.setVolume(log, log);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Failed to set MediaPlayer volume");
        }
    }
}
