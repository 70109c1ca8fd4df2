/*
 * Android activity that plays one of fifteen bundled videos on a loop over quiet looping
 * background audio, with a banner ad below. The minus and plus buttons move a chosen index and
 * show that movie's preview bitmap, while the fire button plays it. Preview bitmaps are decoded
 * once in onCreate, at a sample size picked from the heap limit. The lifecycle methods pause,
 * resume and release both players.
 */
package com.ralnevex.sss01;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

	VideoView vv1 = null;
	Uri uriMovie = null;
	ImageView ivPreview = null;

	BitmapFactory.Options options = null;
	Bitmap[] bmapPreview;
	/**
	 * Decode divisor for the preview bitmaps, reset in onCreate from the heap size.
	 */
	int sampleSize = 4;
	float maxMemoryMb = 0;
	
	int movTotal = 15;
	/**
	 * Index of the video currently loaded in vv1; it starts at 0 to match video01, which onCreate
	 * loads.
	 */
	int playingMovie = 0;
	/**
	 * Index picked with the minus and plus buttons, kept within 0 to movTotal-1.
	 */
	int chooseMovie = 0;
	
	MediaPlayer mpBackground = null;
	int curPos = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		sampleSize = 4;
		// Example: a 48 MB heap is above 32 but not above 60, so sampleSize is 2 and each preview
		// decodes at half its width and height; a 64 MB heap gives 1.
		maxMemoryMb = (float)Runtime.getRuntime().maxMemory() / 1024 / 1024;
	    if (maxMemoryMb > 32) {
	    	sampleSize = 2;
	    }
	    if (maxMemoryMb > 60) {
	    	sampleSize = 1;
	    }

	    options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = false;
	    options.inScaled = false;
	    options.inSampleSize = sampleSize;
	    options.inMutable = true;
	    
		// preview images use consecutive resource ids
		bmapPreview = new Bitmap[movTotal];
		for (int i=0; i<movTotal; i++) {
			bmapPreview[i] = BitmapFactory.decodeResource(getResources(), 
					R.raw.preview01+i, options);
		}
		
		mpBackground = MediaPlayer.create(this, R.raw.audio_bk);
		mpBackground.setVolume(0.1F, 0.1F);
		mpBackground.setLooping(true);
		
		vv1 = findViewById(R.id.vv1);
		uriMovie = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video01);
		
	    vv1.setVideoURI(uriMovie);
	    // The listener runs at every prepare, so videos set later by clickFire loop too.
	    vv1.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
			}
	    	
	    });
	    
	    av1 = findViewById(R.id.av1);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    av1.loadAd(adRequest);
	}

    @Override
    public void onPause() {
    	
    	super.onPause();
    	vv1.pause();
    	
    	if (mpBackground != null) {
    		mpBackground.pause();
    	}
    }

    @Override
    public void onResume() {
    	
    	super.onResume();

    	// Shows the preview for chooseMovie before playback resumes.
    	updateInfo();

    	vv1.start();
    	if (mpBackground != null) {
    		mpBackground.start();
    	}
    }

    @Override
    public void onDestroy() {
    	
    	super.onDestroy();
    	vv1.stopPlayback();
    	
    	mpBackground.stop();
    	mpBackground.release();
    	av1.destroy();

    	vv1 = null;
		for (int i=0; i<movTotal; i++) {
			bmapPreview[i] = null;
		}
    }

    public void clickSetupMinus(View view) {
    	
    	if (chooseMovie > 0) {
    		chooseMovie--;
    		updateInfo();
    	}
    }
    public void clickSetupPlus(View view) {
    	
    	// With movTotal at 15, the index stops at 14.
    	if (chooseMovie < movTotal-1) {
    		chooseMovie++;
    		updateInfo();
    	}
    }
    public void clickExtra(View view) {
    }
    public void clickFire(View view) {
    	
    	// The same choice restarts from zero instead of reloading the URI.
    	if (chooseMovie == playingMovie) {
    		vv1 = findViewById(R.id.vv1);
    		vv1.seekTo(0);
    		vv1.start();
    	} else {
    		playingMovie = chooseMovie;

    		// movie resource ids are consecutive, starting at R.raw.video01
    		int i = R.raw.video01+chooseMovie;
    		uriMovie = Uri.parse("android.resource://" + getPackageName() + "/" + i);

    	    vv1.setVideoURI(uriMovie);
            vv1.start();
    	}
    }

    public void updateInfo() {
    	
    	ivPreview = findViewById(R.id.ivPreview);
    	ivPreview.setImageBitmap(bmapPreview[chooseMovie]);
    }

    public AdView av1 = null;
    
}
