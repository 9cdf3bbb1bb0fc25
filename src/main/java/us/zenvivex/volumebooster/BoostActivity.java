/*
 * Runs the boost screen: a tap fades in a ring animation, then counts a percentage from 1 to 100
 * at random speed, and at 100 raises seven audio streams to maximum, plays a success sound and
 * shows a rate prompt. Control passes by callbacks: boost_onClick starts animate_outer, its
 * one-second timer's onFinish starts animate_text_percent and the wave lines, and the counter's
 * last step stops the animations and does the boost. The outer ring's visibility is the only guard
 * against a second boost while one runs. Timers and the handler are fields so onDestroy can cancel
 * them.
 */
package us.zenvivex.volumebooster;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class BoostActivity extends AppCompatActivity{

    private final static int ANIMATION_INTERVAL = 24;
    /**
     * Reset to 0 when counting starts and again once it reaches 100.
     */
    int percent_count = 0;
    Porras_e p;
    FasterAnimationsContainer mFasterAnimationsContainer_lineasondas;
    FasterAnimationsContainer mFasterAnimationsContainer_porcentaje;
    CountDownTimer timer_rate;
    CountDownTimer timer_text_percent;
    CountDownTimer timer_alpha_outer;
    Handler handler;
    ImageView rate_bg;
    ImageView rate_yes;
    ImageView rate_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        // The same instance later shows the interstitial in rate_back and is finished in
        // onDestroy.
        p = new Porras_e(this, R.id.rl_parent, false);
        p.ads_banner();

        rate_bg = (ImageView) findViewById(R.id.rate_bg);
        rate_yes = (ImageView) findViewById(R.id.rate_yes);
        rate_back = (ImageView) findViewById(R.id.rate_back);
        TextView tv_percent = (TextView) findViewById(R.id.text_percent);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_thin.ttf");
        tv_percent.setTypeface(typeface);
    }

    // AnimationDrawable.start needs its view on screen, so the idle animations start here.
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        animate_lines_idle();
        animate_speaker_idle();
    }


    public void boost_onClick(View view) {
        // The ring shows from the tap until the boost ends; a tap in that time starts no second boost.
        if (findViewById(R.id.outer).getVisibility() == View.VISIBLE) {
            return;
        }
        animate_outer();
    }

    // Sets every audio stream to its maximum volume
    public void boostVolume() {
        AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Flag 0 changes each level without showing the volume panel or playing a feedback sound.
        mgr.setStreamVolume(AudioManager.STREAM_MUSIC, mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        mgr.setStreamVolume(AudioManager.STREAM_RING, mgr.getStreamMaxVolume(AudioManager.STREAM_RING), 0 );

        mgr.setStreamVolume(AudioManager.STREAM_ALARM, mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, mgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        mgr.setStreamVolume(AudioManager.STREAM_DTMF, mgr.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);

        mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
        mgr.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mgr.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
    }

    public void sound_success() {
        Log.d("VB", "Initializing sounds...");
        // A new player is made per call and the completion listener frees it, so overlapping calls
        // each release their own player.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.success2);
        Log.d("VB", "Playing sound...");
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp.start();
    }

    @Override
    public void onDestroy() {
        // The timers and the counter's handler are created only after a boost starts, so they can
        // still be null here. Cancelling them stops ticks from reaching a destroyed activity.
        if (timer_rate != null) {
            timer_rate.cancel();
        }
        if (timer_text_percent != null) {
            timer_text_percent.cancel();
        }
        if (timer_alpha_outer != null) {
            timer_alpha_outer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        p.finish();

        super.onDestroy();
    }


    public void animate_lines_idle() {
        final ImageView lines = (ImageView) findViewById(R.id.lines);
        // The resource is an animation-list; the cast below needs the background to be an
        // AnimationDrawable.
        lines.setBackgroundResource(R.drawable.lines_idle);

        // Start the animation.
        AnimationDrawable anim;
        anim = (AnimationDrawable) lines.getBackground();
        anim.start();

    }

    public void animate_speaker_idle() {
        final ImageView speaker= (ImageView) findViewById(R.id.speaker);
        speaker.setBackgroundResource(R.drawable.speaker_idle);

        // Start the animation.
        AnimationDrawable anim;
        anim = (AnimationDrawable) speaker.getBackground();
        anim.start();

    }


    public void animate_lines_ondas() {
        final ImageView lines = (ImageView) findViewById(R.id.lines);

        lines.setBackgroundResource(R.drawable.lineas_ondas);

        // Start the animation.
        AnimationDrawable anim;
        anim = (AnimationDrawable) lines.getBackground();
        anim.start();

    }

    public void stop_animate_lines_ondas() {
        final ImageView lines = (ImageView) findViewById(R.id.lines);

        AnimationDrawable anim;
        anim = (AnimationDrawable) lines.getBackground();
        // Stopping before the background is swapped halts the wave frames; afterwards the lines
        // show one static frame and the idle animation is not restarted.
        anim.stop();

        lines.setBackgroundResource(R.mipmap.lineas_idle_00000);

    }

    public void stop_animate_outer() {
        final ImageView outer = (ImageView) findViewById(R.id.outer);

        AnimationDrawable anim;
        anim = (AnimationDrawable) outer.getBackground();
        anim.stop();

        // Hiding the ring is what lets boost_onClick start the next boost.
        outer.setVisibility(View.GONE);
    }

    public void animate_outer() {
        final ImageView outer = (ImageView) findViewById(R.id.outer);

        outer.setVisibility(View.VISIBLE);
        outer.setBackgroundResource(R.drawable.outer);

        // Start the animation.
        AnimationDrawable anim;
        anim = (AnimationDrawable) outer.getBackground();
        anim.start();

        // Alpha starts at 0 and each 10 ms tick adds 0.1, so the ring is fully opaque after about
        // ten ticks, about 100 ms; the rest of the second only delays onFinish.
        outer.setAlpha(0.0f);
        timer_alpha_outer = new CountDownTimer(1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                outer.setAlpha(outer.getAlpha() + 0.1f);
            }

            @Override
            public void onFinish(){
                // The counter and the wave lines start only when the fade timer ends, one second
                // after the tap.
                animate_text_percent();
                animate_lines_ondas();
            }

        }.start();
    }


    public void animate_text_percent() {
        final TextView percent = (TextView) findViewById(R.id.text_percent);
        percent.setVisibility(View.VISIBLE);

        percent_count = 0;

        // Kept in a field so onDestroy can drop pending steps; created on the main thread from
        // onFinish, it posts back to that thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                percent_count++;
                percent.setText(percent_count + "%");
                if (percent_count < 100) {
                    Random rand = new Random();
                    // Each step waits 15 to 114 ms since nextInt(100) yields 0 to 99; 100 steps
                    // averaging 64.5 ms make the count last about 6.5 seconds.
                    handler.postDelayed(this, rand.nextInt(100)+15);
                }

                else {
                    rate_bg.setVisibility(View.VISIBLE);
                    rate_yes.setVisibility(View.VISIBLE);
                    rate_back.setVisibility(View.VISIBLE);
                    if (rate_bg!= null && rate_back!= null && rate_yes!=null) {
                        // rate_yes is raised last so it sits above rate_back and the background.
                        rate_back.bringToFront();
                        rate_yes.bringToFront();
                    }
                    // Resetting here leaves the counter ready for the next boost.
                    percent.setText("0%");
                    percent_count = 0;
                    percent.setVisibility(View.GONE);

                    stop_animate_lines_ondas();
                    stop_animate_outer();
                    // The volume changes only when the count reaches 100, so a boost whose
                    // activity is destroyed mid-count never changes it.
                    boostVolume();
                    sound_success();
                }
            }
        }, 10);
    }

    public void rate_app(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));

        startActivity(intent);

        rate_bg.setVisibility(View.GONE);
        rate_yes.setVisibility(View.GONE);
        rate_back.setVisibility(View.GONE);
    }

    public void rate_back(View view) {

        rate_bg.setVisibility(View.GONE);
        rate_yes.setVisibility(View.GONE);
        rate_back.setVisibility(View.GONE);

        // Dismissing the prompt triggers the interstitial, while rate_app hides the same views
        // without it.
        p.ads_interstitial();
    }
}
