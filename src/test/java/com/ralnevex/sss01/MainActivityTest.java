/*
 * Robolectric tests for MainActivity's movie picker. Next and Prev move a choice among 15
 * previews, and Play loads the matching raw video. Every test starts from a fully set-up activity
 * with looping background music, then drives it through button clicks or lifecycle calls. Each
 * test checks the video view, the music player and the preview image through their shadows.
 */
package com.ralnevex.sss01;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowVideoView.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;
import java.util.ArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// Gives every media source a 3000 ms duration with no preparation delay, so the players
		// prepare at once and a seek to 1500 ms is in range.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void click(String text) {
		ArrayList<View> found = new ArrayList<>();
		// Matches any view whose text contains the string and clicks the first one; it throws if
		// none match.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private void assertPlaying(int movie, int preview) {
		// Assumes raw video ids are consecutive, so movie 2 maps to video01 + 2.
		assertEquals("android.resource://com.ralnevex.sss01/" + (R.raw.video01 + movie),
				shadowOf(activity.vv1).getVideoURIString());
		assertEquals(START, shadowOf(activity.vv1).getCurrentVideoState());
		assertEquals(State.STARTED, shadowOf(activity.mpBackground).getState());
		BitmapDrawable shown = (BitmapDrawable) activity.ivPreview.getDrawable();
		assertSame(activity.bmapPreview[preview], shown.getBitmap());
	}

	@Test
	public void startPlaysFirstMovieWithQuietLoopingMusic() {
		assertPlaying(0, 0);
		assertTrue(activity.mpBackground.isLooping());
		assertEquals(0.1f, shadowOf(activity.mpBackground).getLeftVolume(), 0);
		for (Bitmap bitmap : activity.bmapPreview) {
			assertNotNull(bitmap);
		}
	}

	@Test
	public void nextAndPrevStepTheChoiceAndStopAtTheEnds() {
		click("Prev");
		assertPlaying(0, 0);
		// Fifteen clicks from index 0 would reach 15, so ending on 14 shows that Next stops at the
		// last preview.
		for (int i = 0; i < 15; i++) {
			click("Next");
		}
		// The movie stays 0 because Next and Prev only change the preview until Play is pressed.
		assertPlaying(0, 14);
		click("Prev");
		assertPlaying(0, 13);
	}

	@Test
	public void playLoadsTheChosenMovieAndRestartsTheOnePlaying() {
		click("Next");
		click("Next");
		click("Play");
		assertPlaying(2, 2);
		assertEquals("video03", activity.getResources().getResourceEntryName(R.raw.video01 + 2));
		activity.vv1.seekTo(1500);
		activity.vv1.pause();
		click("Play");
		assertPlaying(2, 2);
		assertEquals(0, activity.vv1.getCurrentPosition());
	}

	@Test
	public void pauseHoldsVideoAndMusicAndResumeRestoresThem() {
		click("Next");
		controller.pause();
		assertEquals(PAUSE, shadowOf(activity.vv1).getCurrentVideoState());
		assertEquals(State.PAUSED, shadowOf(activity.mpBackground).getState());
		// Clearing the image means only resume can restore preview 1.
		activity.ivPreview.setImageBitmap(null);
		controller.resume();
		assertPlaying(0, 1);
	}

	@Test
	public void closeReleasesMusicAndClearsPreviews() {
		// Both references are kept before teardown so their shadows can be checked afterwards.
		VideoView video = activity.vv1;
		MediaPlayer music = activity.mpBackground;
		controller.pause().stop().destroy();
		assertEquals(STOP, shadowOf(video).getCurrentVideoState());
		assertEquals(State.END, shadowOf(music).getState());
		// All 15 preview slots must be null.
		assertArrayEquals(new Bitmap[15], activity.bmapPreview);
	}
}
