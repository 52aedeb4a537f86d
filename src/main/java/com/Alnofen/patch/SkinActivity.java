/*
 * Shows a menu of six role images, each of which tries to show a Unity interstitial ad, opens the
 * matching role activity and finishes this screen. At start, initializeLogic loads the images with
 * Glide and gives each image button press feedback. It also grows the six rows into view one after
 * another and, 100 ms later, shows a one-time subscribe dialog. All delayed work runs on the
 * shared _timer and is posted back to the UI thread with runOnUiThread. onDestroy cancels that
 * timer and unregisters the ads listener that initializeLogic added.
 */
package com.Alnofen.patch;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;
import com.google.firebase.FirebaseApp;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SkinActivity extends AppCompatActivity {
	
	/**
	 * One Timer thread runs every delayed task here: the dialog check, the row fade-ins and the
	 * touch resets. Once onDestroy cancels it, schedule would throw IllegalStateException, so
	 * nothing may schedule after that.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear86;
	private LinearLayout linear15;
	private ScrollView vscroll3;
	private TextView textview11;
	private ImageView imageview103;
	private LinearLayout linear16;
	private TextView textview8;
	private TextView textview7;
	private LinearLayout linear130;
	private TextView textview100;
	private LinearLayout linear131;
	private LinearLayout linear132;
	private LinearLayout linear133;
	private LinearLayout linear134;
	private LinearLayout linear135;
	private LinearLayout linear136;
	private ImageView imageview1;
	private TextView textview102;
	private LinearLayout linear1;
	private ImageView imageview01;
	private ImageView imageview2;
	private TextView textview103;
	private LinearLayout linear2;
	private ImageView imageview02;
	private ImageView imageview3;
	private TextView textview104;
	private LinearLayout linear3;
	private ImageView imageview03;
	private ImageView imageview4;
	private TextView textview105;
	private LinearLayout linear4;
	private ImageView imageview04;
	private ImageView imageview5;
	private TextView textview106;
	private LinearLayout linear5;
	private ImageView imageview05;
	private ImageView imageview6;
	private TextView textview107;
	private LinearLayout linear6;
	private ImageView imageview06;
	
	/**
	 * Each scheduling step overwrites this field with the task it creates, so it refers only to
	 * the latest task; the Timer itself keeps the earlier ones queued.
	 */
	private TimerTask t;
	/**
	 * Private preferences file "s"; its key "j" stays empty until the subscribe button in the
	 * start dialog has been pressed.
	 */
	private SharedPreferences s;
	private double hd = 0;
	private SoundPool s1;
	private SoundPool s2;
	
	private boolean testMode = false;
	private String unityGameID = "";
	private String msg = "";
	private String placementId = "";
	private double n1 = 0;
	private double n2 = 0;
	/**
	 * A single Intent is reused for every navigation and for the subscribe link, with setClass or
	 * setAction and setData applied just before each startActivity.
	 */
	private Intent i = new Intent();
	/**
	 * Created once so that the same instance can be added in initializeLogic and removed in
	 * onDestroy.
	 */
	private UnityAdsListener unityAdsListener = new UnityAdsListener();
	
	/**
	 * setContentView must come before initialize, since findViewById only finds views that have
	 * been inflated. initializeLogic runs last because it uses the bound views and the
	 * preferences.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.skin);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds every view field by id, opens the preferences file and wires the six role buttons.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear86 = (LinearLayout) findViewById(R.id.linear86);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		vscroll3 = (ScrollView) findViewById(R.id.vscroll3);
		textview11 = (TextView) findViewById(R.id.textview11);
		imageview103 = (ImageView) findViewById(R.id.imageview103);
		linear16 = (LinearLayout) findViewById(R.id.linear16);
		textview8 = (TextView) findViewById(R.id.textview8);
		textview7 = (TextView) findViewById(R.id.textview7);
		linear130 = (LinearLayout) findViewById(R.id.linear130);
		textview100 = (TextView) findViewById(R.id.textview100);
		linear131 = (LinearLayout) findViewById(R.id.linear131);
		linear132 = (LinearLayout) findViewById(R.id.linear132);
		linear133 = (LinearLayout) findViewById(R.id.linear133);
		linear134 = (LinearLayout) findViewById(R.id.linear134);
		linear135 = (LinearLayout) findViewById(R.id.linear135);
		linear136 = (LinearLayout) findViewById(R.id.linear136);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview102 = (TextView) findViewById(R.id.textview102);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		imageview01 = (ImageView) findViewById(R.id.imageview01);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		textview103 = (TextView) findViewById(R.id.textview103);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		imageview02 = (ImageView) findViewById(R.id.imageview02);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		textview104 = (TextView) findViewById(R.id.textview104);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		imageview03 = (ImageView) findViewById(R.id.imageview03);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		textview105 = (TextView) findViewById(R.id.textview105);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		imageview04 = (ImageView) findViewById(R.id.imageview04);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		textview106 = (TextView) findViewById(R.id.textview106);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		imageview05 = (ImageView) findViewById(R.id.imageview05);
		imageview6 = (ImageView) findViewById(R.id.imageview6);
		textview107 = (TextView) findViewById(R.id.textview107);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		imageview06 = (ImageView) findViewById(R.id.imageview06);
		s = getSharedPreferences("s", Activity.MODE_PRIVATE);
		
		// All six role buttons follow the same pattern. The ad is only requested, so navigation
		// never waits for it, and finish() removes this screen from the back stack.
		imageview01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				DisplayInterstitialAd();
				i.setClass(getApplicationContext(), MmaActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		imageview02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				DisplayInterstitialAd();
				i.setClass(getApplicationContext(), AssasinActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		imageview03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				DisplayInterstitialAd();
				i.setClass(getApplicationContext(), SupportActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		imageview04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				DisplayInterstitialAd();
				i.setClass(getApplicationContext(), FighterActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		imageview05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				DisplayInterstitialAd();
				i.setClass(getApplicationContext(), MageActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		imageview06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				DisplayInterstitialAd();
				i.setClass(getApplicationContext(), TankActivity.class);
				startActivity(i);
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		Glide.with(getApplicationContext()).load(Uri.parse("https://media.example/logo.png")).into(imageview103);
		Glide.with(getApplicationContext()).load(Uri.parse("https://assets.example/roles/marksman.png")).into(imageview1);
		Glide.with(getApplicationContext()).load(Uri.parse("https://assets.example/roles/assassin.png")).into(imageview2);
		Glide.with(getApplicationContext()).load(Uri.parse("https://assets.example/roles/support.png")).into(imageview3);
		Glide.with(getApplicationContext()).load(Uri.parse("https://assets.example/roles/fighter.png")).into(imageview4);
		Glide.with(getApplicationContext()).load(Uri.parse("https://assets.example/roles/mage.png")).into(imageview5);
		Glide.with(getApplicationContext()).load(Uri.parse("https://assets.example/roles/tank.png")).into(imageview6);
		// Only the clickable image buttons get press feedback; the touch listener returns false,
		// so the click listeners above still fire.
		_ClickAnimation(true, 150, imageview01);
		_ClickAnimation(true, 150, imageview02);
		_ClickAnimation(true, 150, imageview03);
		_ClickAnimation(true, 150, imageview04);
		_ClickAnimation(true, 150, imageview05);
		_ClickAnimation(true, 150, imageview06);
		// Delays run 200, 400, 800, 1000, 1200 and 1400 ms. Each row is scaled to 0 first and then
		// grows to full size over 300 ms, so the third row finishes at about 1100 ms.
		_FadForyou(linear131, 300, 200);
		_FadForyou(linear132, 300, 400);
		_FadForyou(linear133, 300, 800);
		_FadForyou(linear134, 300, 1000);
		_FadForyou(linear135, 300, 1200);
		_FadForyou(linear136, 300, 1400);
		// The dialog check runs as a delayed task, so it has to hop back to the UI thread before a
		// dialog can be built.
		t = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A missing key reads as "", so the dialog appears on the first visit and
						// on every visit until the positive button stores a non-empty value.
						if (s.getString("j", "").equals("")) {
							new iOSDialogBuilder(SkinActivity.this)
									.setTitle("YT CHANNEL"+"\ud83d"+"\udd25"+"\ud83d"+"\ude0e")
									.setSubtitle("Subscribe To Unlock Skins & Effects"+"\ud83d"+"\udd25")
									.setBoldPositiveLabel(true)
									.setCancelable(false)
									.setPositiveListener("SUBSCRIBE", new iOSDialogClickListener() {
										@Override
										public void onClick(iOSDialog dialog) {
											i.setAction(Intent.ACTION_VIEW);
											i.setData(Uri.parse("https://video.example/channel"));
											startActivity(i);
											dialog.dismiss();
											// commit writes synchronously, so the flag is stored
											// before this screen can be left.
											s.edit().putString("j", "a").commit();
										}
									})
									.build().show();
						}
					}
				});
			}
		};
		// Runs 100 ms after setup, once the layout has been attached.
		_timer.schedule(t, 100);
		hd = 100;
		testMode = false;
		placementId = "Interstitial_Android";
		unityGameID = "YOUR_UNITY_GAME_ID";
		// Callbacks from the SDK go to UnityAdsListener below: readiness updates textview11, and
		// errors are shown as a toast.
		UnityAds.addListener(unityAdsListener);
		UnityAds.initialize(this,unityGameID,testMode);
	}
	
	/**
	 * Shows the interstitial only if the placement is ready; otherwise it does nothing and the
	 * caller goes on navigating without an ad.
	 */
	public void DisplayInterstitialAd() {
		if(UnityAds.isReady(placementId)) {
					UnityAds.show(this,placementId);
		}
		
	}
	/**
	 * Replaces the default back behaviour: it always starts HomeActivity and closes this screen
	 * instead of returning to whatever was below it.
	 */
	@Override
	public void onBackPressed() {
		i.setClass(getApplicationContext(), HomeActivity.class);
		startActivity(i);
		finish();
	}
	
	/**
	 * Cancelling the timer drops any fade-in, touch reset or dialog task still pending, so none
	 * touches views after destroy. Removing the listener stops ad callbacks from reaching this
	 * activity's views.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
		UnityAds.removeListener(unityAdsListener);
	}
	/**
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as one
	 * without a leading '#' or a known colour name.
	 */
	public void _roundcorner (final double _RadiusX1, final double _RadiusY1, final double _RadiusX2, final double _RadiusY2, final String _Color1, final View _ViewName1) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		gd.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
		// setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
		// bottom-left, and each argument fills both halves of its pair. So _RadiusX1 rounds
		// top-left, _RadiusY1 top-right, _RadiusX2 bottom-right and _RadiusY2 bottom-left.
		gd.setCornerRadii(new float[]{(float)_RadiusX1,(float)_RadiusX1,(float)_RadiusY1,(float)_RadiusY1,(float)_RadiusX2,(float)_RadiusX2, (float)_RadiusY2,(float)_RadiusY2});
		gd.setColor(Color.parseColor(_Color1));
		_ViewName1.setBackground(gd);
	}
	
	
	/**
	 * Given a single target value, ObjectAnimator animates from the property's current value to
	 * it. A duration of 0 applies the value at once, and fractional durations are truncated, so
	 * 150.9 becomes 150 ms.
	 */
	public void _Animator (final View _view, final String _propertyName, final double _values, final double _duration) {
		final ObjectAnimator anim = new ObjectAnimator();
		anim.setTarget(_view);
		anim.setPropertyName(_propertyName);
		anim.setFloatValues((float)_values);
		anim.setDuration((long)_duration);
		anim.start();
	}
	
	
	/**
	 * Scales the view to 0 with zero-duration animations, then after _DelayDuration ms grows it
	 * back to 1 over _Durationofscale ms. For example, (linear133, 300, 800) stays hidden until
	 * 800 ms and reaches full size near 1100 ms. The restore is posted to the UI thread because
	 * the timer thread has no Looper for animators.
	 */
	public void _FadForyou (final View _view, final double _Durationofscale, final double _DelayDuration) {
		_Animator(_view, "scaleX", 0, 0);
		_Animator(_view, "scaleY", 0, 0);
		t = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_Animator(_view, "scaleX", 1, _Durationofscale);
						_Animator(_view, "scaleY", 1, _Durationofscale);
					}
				});
			}
		};
		_timer.schedule(t, (int)(_DelayDuration));
	}
	
	
	/**
	 * Radius and elevation are cast to int before use, so 8.7 becomes 8; both are in pixels, not
	 * dp.
	 */
	public void _card_style (final View _view, final double _elevation, final double _radius, final String _color) {
		android.graphics.drawable.GradientDrawable G = new android.graphics.drawable.GradientDrawable();
		G.setColor(Color.parseColor(_color));
		G.setCornerRadius((int)_radius);
		_view.setBackground(G);
		_view.setElevation((int)_elevation);
	}
	
	
	/**
	 * On both press and release, the view snaps to 90% scale and a timer task restores it to 100%
	 * 100 ms later. Returning false leaves the event unconsumed, so the view's own click handling
	 * still runs.
	 */
	public void _ClickAnimation (final boolean _zoomorghy, final double _speedinint, final View _view) {
		_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent _motionEvent) {
				switch(_motionEvent.getAction() ){
						case MotionEvent.ACTION_DOWN:{
								_view.setScaleX(0.9f);
								_view.setScaleY(0.9f);
								t = new TimerTask() {
										@Override
										public void run() {
												runOnUiThread(new Runnable() {
														@Override
														public void run() {
																_view.setScaleX(1);
																_view.setScaleY(1);
														}
												});
										}
								};

								_timer.schedule(t, 100);
								break;	
						}
						case MotionEvent.ACTION_UP:{
								_view.setScaleX(0.9f);
								_view.setScaleY(0.9f);
								t = new TimerTask() {
										@Override
										public void run() {
												runOnUiThread(new Runnable() {
														@Override
														public void run() {
																_view.setScaleX(1);
																_view.setScaleY(1);
														}
												});
										}
								};

								_timer.schedule(t, 100);
								break;
								
								}
							// Moves and cancels change nothing; the last scheduled reset restores
							// the scale.
							default:
							break;
						}
					return false;
				}
		}); }
	
	
	/**
	 * Shows a short toast with the application context, so it does not depend on this activity's
	 * lifetime.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Both ends are inclusive. For (3, 5), nextInt(3) yields 0 to 2, and adding 3 gives 3 to 5.
	 * _max must be at least _min, otherwise nextInt throws IllegalArgumentException.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * The array can hold entries whose value is false for items that were unchecked, so only keys
	 * whose value is true are copied, each as a double.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels with the current display density; for example, 16 dp at density 2.0
	 * gives 32.0.
	 */
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	/**
	 * Only two callbacks act: readiness sets the title text, and an error stores the message in
	 * msg and shows it as a toast. Start and finish are left empty.
	 */
	private class UnityAdsListener implements IUnityAdsListener {

		@Override
		public void onUnityAdsReady(String placementId) {
			textview11.setText("Helios Injector");
		}

		@Override
		public void onUnityAdsStart(String placementId) {
			
		}

		@Override
		public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
			
		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
			msg = message;
			SketchwareUtil.showMessage(getApplicationContext(), msg);
		}
	}
}
