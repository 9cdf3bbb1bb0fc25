/*
 * Drives the boost screen under Robolectric. Tapping the speaker shows a ring, then a percent
 * count with a running lines animation. Once the count ends, every listed audio stream must be at
 * its maximum, one success sound must play and a rate prompt must appear. Setup registers the
 * success sound with the shadow media player and records each player that gets created. Time moves
 * only when the main looper is idled for a set span, so each test passes its delays explicitly.
 */
package us.zenvivex.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    /**
     * These are the streams the boost must raise. Each is zeroed first, so finding it at its
     * maximum proves the boost set it.
     */
    static final int[] STREAMS = {
            AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING, AudioManager.STREAM_ALARM,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_DTMF, AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_VOICE_CALL};

    ActivityController<BoostActivity> controller;
    BoostActivity boost;
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void startBoostScreen() {
        // Without media info for this resource URI the shadow player cannot prepare the sound.
        // Here 60000 ms is the declared duration and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://us.zenvivex.volumebooster/" + R.raw.success2),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Every MediaPlayer created during a test is collected, so tests can check how many the
        // screen made and whether one is playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        controller = Robolectric.buildActivity(BoostActivity.class).setup();
        boost = controller.get();
    }

    View view(int id) {
        return boost.findViewById(id);
    }

    /** Taps Boost and waits out the ring's fade-in and the longest count. */
    void runBoost() {
        view(R.id.speaker).performClick();
        assertEquals(View.VISIBLE, view(R.id.outer).getVisibility());
        // 1100 ms covers the ring's fade-in, after which the percent text and the lines animation
        // must already be showing.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, view(R.id.text_percent).getVisibility());
        assertTrue(((AnimationDrawable) view(R.id.lines).getBackground()).isRunning());
        // Twelve more seconds lets the count and what follows it run to the end.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
    }

    @Test
    public void idleAnimationsRunWhenScreenOpens() {
        assertTrue(((AnimationDrawable) view(R.id.lines).getBackground()).isRunning());
        assertTrue(((AnimationDrawable) view(R.id.speaker).getBackground()).isRunning());
    }

    @Test
    public void boostRaisesEveryStreamAndAsksForRating() {
        AudioManager audio = (AudioManager) boost.getSystemService(Context.AUDIO_SERVICE);
        for (int stream : STREAMS) {
            audio.setStreamVolume(stream, 0, 0);
        }

        runBoost();

        TextView percent = (TextView) view(R.id.text_percent);
        // After the count the screen returns to idle: the percent text is hidden and reset to 0%,
        // the ring is hidden, and the lines background is no longer an animation.
        assertEquals(View.GONE, percent.getVisibility());
        assertEquals("0%", percent.getText().toString());
        assertEquals(View.GONE, view(R.id.outer).getVisibility());
        assertFalse(view(R.id.lines).getBackground() instanceof AnimationDrawable);
        for (int stream : STREAMS) {
            assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        }
        // Exactly one player means the success sound was created once, and it must be playing.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertPrompt(View.VISIBLE);
    }

    @Test
    public void ratePromptRatesOrGoesBack() {
        runBoost();
        view(R.id.rate_yes).performClick();
        // Yes must open the app's store page through a view intent and hide the prompt.
        Intent market = shadowOf(boost).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=us.zenvivex.volumebooster", market.getDataString());
        assertPrompt(View.GONE);

        // A second boost brings the prompt back so Back can be tested. Back must start nothing and
        // hide the prompt.
        runBoost();
        view(R.id.rate_back).performClick();
        assertEquals(null, shadowOf(boost).getNextStartedActivity());
        assertPrompt(View.GONE);
    }

    @Test
    public void secondTapDuringBoostIsIgnored() {
        view(R.id.speaker).performClick();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // This second tap lands while the count is running. Seeing one player and one prompt
        // afterwards shows that it started no second boost.
        view(R.id.speaker).performClick();
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        assertEquals(1, players.size());
        assertPrompt(View.VISIBLE);
    }

    @Test
    public void leavingDuringCountStopsBoost() {
        AudioManager audio = (AudioManager) boost.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        view(R.id.speaker).performClick();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Tearing the screen down after the count has started must cancel the boost: music volume
        // stays at 0 and no player is ever created.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(players.isEmpty());
    }

    /**
     * The rate prompt is three views that must always share one visibility.
     */
    void assertPrompt(int visibility) {
        for (int id : new int[] {R.id.rate_bg, R.id.rate_yes, R.id.rate_back}) {
            assertEquals(visibility, view(id).getVisibility());
        }
    }
}
