/*
 * Hosts a WebView that opens the video site home page and keeps its own stack of finished page
 * URLs beside the WebView's history. WebClient drives a three-state content area (page, loading,
 * error) and the action-bar buttons from page start, finish and error callbacks. After each
 * finished page it calls page JavaScript functions to pass the member id and adjust the title.
 * ChromeClient moves full-screen video into an overlay window and back, asking the host activity
 * to resize. The toolbar buttons, the public canMinSize, canGoBack and goBack, and the event-bus
 * handlers all act on the same webView and historyUrls state, which initView must set up first.
 */
package com.oblavia.hunger.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.ActivityManager;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.framework.entity.User;
import com.oblavia.framework.fragment.TBaseFragment;
import com.oblavia.hunger.activity.VideoApplicationActivity;
import com.oblavia.hunger.data.entity.InitializeLpdsEntity;
import com.oblavia.hunger.data.respone.ConnectivityChangeEvent;
import com.oblavia.hunger.data.respone.LoginEvent;
import com.oblavia.hunger.data.respone.LogoutEvent;
import com.oblavia.hunger.data.respone.VideoEndEvent;
import com.oblavia.hunger.helper.AnimationHelper;
import com.oblavia.hunger.helper.IntentHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.utils.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoApplicationFragment extends TBaseFragment {

	/**
	 * Home page: loaded first, reloaded from the empty view and on reconnect, and the only URL
	 * that shows the loading state in onPageStarted.
	 */
	private static final String WEB_URL = "http://m.videoapp.example/";
	/**
	 * Milliseconds between a load error and the switch to the empty view.
	 */
	private static final long ERROR_DURATION = 1200L;

	private final String TAG = getClass().getSimpleName();

	/**
	 * Filled by the generated ViewBinder; null until it has bound and again after unbind.
	 */
	ViewGroup root;
	FrameLayout content;
	View emptyView;
	View loadingView;
	View loading;
	ImageView goback;
	ImageView eventDetail;
	TextView title;
	ImageView eventDownload;

	TextView ab_right_title;

	private WebView webView;
	/**
	 * Non-null only while full-screen video is shown; canMinSize, onShowCustomView,
	 * onHideCustomView and onDestroy use it as the full-screen flag.
	 */
	private View customView;
	private WebClient webViewClient = new WebClient();
	private ChromeClient webChromeClient = new ChromeClient();
	private WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * URLs of finished pages in load order, with no two equal entries next to each other; goBack
	 * pops it to choose between stepping back, reloading home or closing.
	 */
	private Stack<String> historyUrls = new Stack<>();

	private AnimationHelper animationHelper = new AnimationHelper();

	private VideoApplicationActivity videoApplicationActivity;

	private User user;

	/**
	 * Skips null and any URL equal to the current top, so finishing A, A, B leaves [A, B]; on an
	 * empty stack peekUrl gives null and the first URL is always pushed.
	 */
	private void pushUrl(String url) {
		if (url != null) {
			if (historyUrls != null) {
				if (!url.equals(peekUrl())) {
					historyUrls.push(url);
				}
			}
		}
	}

	/**
	 * Returns null on an empty stack instead of throwing, so goBack's null check covers the empty
	 * case.
	 */
	private String popUrl() {
		try {
			if (historyUrls != null) {
				if (historyUrls.size() != 0) {
					return historyUrls.pop();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private String peekUrl() {
		try {
			if (historyUrls != null) {
				if (historyUrls.size() != 0) {
					return historyUrls.peek();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Stack iterates from bottom to top, so the log lists the oldest page first.
	 */
	private void logUrl() {
		Log.d(tag, "logUrl: // ------------------------------------------------------------");
		if (historyUrls != null) {
			for (String url :
					historyUrls) {
				Log.d(tag, "logUrl: " + url);
			}
		}
	}

	/**
	 * Ignores the download URL and its details and opens the app's own download activity instead.
	 */
	private DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
			Log.d(tag, "onDownloadStart: // ------------------------------------------------------------");
			Log.d( tag, "onDownloadStart: url=" + s);
			ActivityManager.startApplicationDownloadActivity(getActivity(), true);
		}
	};

	/**
	 * Kept so ChromeClient can resize the host during full screen; under any other host the cast
	 * fails, the error is only printed and the field stays null, which ChromeClient checks before
	 * use.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			videoApplicationActivity = (VideoApplicationActivity) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Undoes the event-bus registration of user made in initView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(user);
	}

	/**
	 * Expects the view fields to be bound already. The setting read here is dereferenced by
	 * WebClient on every home-page start and every page finish, so it must be loaded before the
	 * first page event.
	 */
	@Override
	public void initView(View view ) {
		super.initView(view);

		setting = PreferencesHepler.getInstance().getInitializationSetting();

		title.setText(R.string.videoapplication_title);

		webView = view.findViewById(R.id.webview);

		{
			WebSettings settings = webView.getSettings();

			settings.setJavaScriptEnabled( true );//启用js脚本
			// Single-column layout, wide viewport and overview mode together fit pages to the
			// screen width.
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setDefaultTextEncodingName("UTF-8");
		}

		{
			// The bridge object is exposed to page scripts under the name user; both title
			// callbacks hand their work to the UI thread before touching the title view.
			user = new User(getActivity());
			user.setTitlable(new User.Titlable() {
				@Override
				public void setTitle(final String title) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							Log.d(tag, "setTitle: title=" + title);
							VideoApplicationFragment.this.title.setText(title);
						}
					});
				}

				@Override
				public void setTiTleVisible(final int visibility) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(VideoApplicationFragment.this.title!=null){
								VideoApplicationFragment.this.title.setVisibility(visibility);
							}
						}
					});

				}
			});
			webView.addJavascriptInterface(user,"user");
			EventBus.getDefault().register(user);
		}

		webView.setDownloadListener( downloadListener );
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);

		// loadUrl is asynchronous, so the visibility resets at the end of this method run before
		// onPageStarted shows the loading state.
		webView.loadUrl(WEB_URL);

		// Tapping the error view retries the home page.
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl(WEB_URL);
			}
		});

		// Steps back through history when the WebView can; otherwise closes the host activity.
		goback.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canGoBack()) {
					goBack();
				} else {
					getActivity().finish();
				}
			}
		} );

		eventDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareMatch();
			}
		});

		eventDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the external app rather than loading a page, and records an analytics
				// event for the tap.
				IntentHelper.openVideoApplication(true);
				UmengAnalyticsHelper.onEvent(getActivity(), "210_videoApplication_download");
			}
		});

		// Everything but the title starts hidden; the WebClient callbacks later make the page,
		// loading or empty view visible.
		goback.setVisibility( View.GONE );
		title.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);

		ab_right_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				issue();
			}
		});
	}

	/**
	 * State 1 shows the page, 2 the loading view with its alpha animation, 3 the empty view; any
	 * other value changes nothing. After 1, 2 or 3 exactly one of the three views is visible, and
	 * the loading animation runs only in state 2.
	 */
	private void refreshContentView(int state) throws Exception {
		if (state == 1) {
			webView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			loading.clearAnimation();
		} else if (state == 2) {
			webView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			animationHelper.startAlpha(loading);
		} else if (state == 3) {
			webView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			loading.clearAnimation();
		}
	}

	/**
	 * Shows the share button only on event or activity detail URLs. Hides the download button on
	 * every URL except the event list, activity list and home pages, and never sets it visible, so
	 * once hidden it stays hidden.
	 */
	private void refreshActionBar(String url, String title) {
		if (url != null) {
			if (url.equals(WEB_URL)) {
				goback.setVisibility(View.VISIBLE);
			} else {
				if (canGoBack()) {
					goback.setVisibility( View.VISIBLE );
					if (webViewClient != null) {
						webViewClient.isError();
					}
				} else {
					if (goback != null) {
						goback.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			goback.setVisibility(View.VISIBLE);
		}
		if (
				url != null &&
				(
						url.contains("http://m.videoapp.example/event/detail") ||
						url.contains("http://m.videoapp.example/activity/detail")
				)
		) {
			eventDetail.setVisibility( View.VISIBLE );
		} else {
			eventDetail.setVisibility( View.GONE );
		}

		if (
				url != null &&
				(
						url.contains("http://m.videoapp.example/event.html") ||
						url.contains("http://m.videoapp.example/activity.html") ||
						url.equals("http://m.videoapp.example/")
				)
		) {

		} else {
			eventDownload.setVisibility( View.GONE );
		}
	}

	/**
	 * Read in initView; WebClient checks its download flag, and a value of 0 hides the download
	 * button after home-page starts and every finish.
	 */
	private InitializeLpdsEntity setting;
	@Override
	public void onResume() {
		// Forwarded so the WebView pauses and resumes its own work together with the fragment.
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	/**
	 * Returns true only when full-screen video was showing and has just been closed, so a caller
	 * can treat the back action as handled.
	 */
	public boolean canMinSize() {
		if (customView != null) {
			if (webChromeClient != null) {
				webChromeClient.onHideCustomView();
				return true;
			}
		}
		return false;
	}

	public boolean canGoBack() {
		return webView != null && webView.canGoBack();
	}

	/**
	 * Pops the top of historyUrls, normally the page now shown. A URL on the listed game-group or
	 * video paths clears both histories and reloads home, the home URL closes the activity, and
	 * anything else, including null, steps the WebView back. Example: [home, page] pops page, the
	 * WebView returns to home, and onPageFinished does not push home again because it equals the
	 * new top.
	 */
	public void goBack() {
		logUrl();
		if (webView != null) {
			if (webView.canGoBack()) {
				String url = popUrl();

				if (!StringUtil.isNull(url) && (
						url.contains("http://m.videoapp.example/GameGroup/gameGroupDetail/game_id/10171/target/a_lpds.html") ||
						url.contains("http://m.videoapp.example/GameGroupComment/index/game_id") ||
						url.contains("http://m.videoapp.example/GameGroup/strategyDetail/game_id") ||
						url.contains("http://m.videoapp.example/GameGroup/gameGroupDetail/game_id") ||
						url.contains("http://m.videoapp.example/newVideo/newIndex/gameId")
				)) {
					// Both histories are cleared so the next back press starts from home instead
					// of returning into the detail pages.
					webView.clearHistory();
					historyUrls.clear();
					webView.loadUrl("http://m.videoapp.example/");
				} else if ("http://m.videoapp.example/".equals(url)) {
					getActivity().finish();
				} else {
					webView.goBack();
				}

			}
		}
	}

	/**
	 * Removes the overlay window if full screen is still showing, then detaches the WebView from
	 * its parent and tears it down before super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		if (customView != null && webChromeClient != null) {
			try {
				webChromeClient.windowManager.removeView(webChromeClient.container);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (webView != null) {
			try {
				((ViewGroup) webView.getParent()).removeView(webView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			webView.clearHistory();
			webView.removeAllViewsInLayout();
			webView.clearDisappearingChildren();
			webView.clearFocus();
			webView.clearView();
			webView.loadUrl("");
			webView.destroy();
			try {
				webView.getClass().getMethod("destroy").invoke(webView, (Object[]) null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	/**
	 * Retries home only when the network is available, the WebView is on the home URL and the last
	 * load failed; other pages are left alone.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(ConnectivityChangeEvent event) {
		NetworkInfo networkInfo = event.getNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			if (webView.getUrl() != null && webView.getUrl().equals(WEB_URL)) {
				if (webViewClient != null && webViewClient.isError()) {
					webView.loadUrl(WEB_URL);
				}
			}
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(LoginEvent event) {
		loginWeb();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(LogoutEvent event) {
		logoutWeb();
	}

	/**
	 * Tells the page that playback ended by calling its endVideoEd function.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(VideoEndEvent event) {
		Log.i(tag, "event--->VideoEndEvent");
		if (webView != null) {
			webView.loadUrl("javascript:endVideoEd()");
		}
	}



	/**
	 * Runs setMember_id in the current page with the member id quoted as a string literal;
	 * onPageFinished calls this after each finished page, so each new page gets the id.
	 */
	private void loginWeb() {
		if (webView == null) return;
		webView.loadUrl("javascript:setMember_id('" + getMember_id() + "')");
		Log.d(tag, "loginWeb: true");
		return;
	}

	/**
	 * Like the other helpers here, it does nothing before the WebView exists and otherwise runs
	 * one page function through a javascript: URL.
	 */
	private void logoutWeb() {
		if (webView == null) return;
		webView.loadUrl("javascript:removeMember_id()");
		Log.d(tag, "logoutWeb: true");
		return;
	}

	private void  requestNoTitle() {
		if (webView == null) return;
		webView.loadUrl("javascript:requestNoTitle()");
		Log.d(tag, "requestNoTitle: true");
		return;
	}

	private void shareMatch() {
		if (webView == null) return;
		webView.loadUrl("javascript:shareMatch()");
		Log.d(tag, "shareMatch: true");
		return;
	}

	/**
	 * Wired to the right-hand title button, which onPageStarted shows only on comment pages; calls
	 * the page's reply function.
	 */
	private void issue() {
		if (webView == null) return;
		webView.loadUrl("javascript:reply()");
		Log.d(tag, "reply: true");
		return;
	}

	@Override
	protected int getCreateView() {
		return R.layout.fragment_videoapplication;
	}


	/**
	 * Returns false for every URL, so all links load inside this WebView. isError is set by a
	 * failed load and cleared only when the home page starts loading again.
	 */
	private class WebClient extends WebViewClient {

		private boolean isError = false;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.d(tag, "shouldOverrideUrlLoading: // ------------------------------------------------------------");
			Log.d(tag, "shouldOverrideUrlLoading: url=" + url);

			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			Log.i(tag, "onPageStarted: // ------------------------------------------------------------" );
			Log.i(tag, "onPageStarted: url=" + url );
			((TBaseActivity)getActivity()).showProgressDialog("加载中...");

			// The right-hand button is shown only for comment-page URLs and hidden on every other
			// start.
			if(url.startsWith("http://m.videoapp.example/GameGroupComment/commets")){
				ab_right_title.setVisibility(View.VISIBLE);
			}else{
				ab_right_title.setVisibility(View.GONE);
			}

			// Home-page starts show the loading state and clear the error flag; other pages show
			// the WebView at once.
			if (url != null && url.equals(WEB_URL)) {
				try {
					refreshContentView(2);
				} catch (Exception e) {
					e.printStackTrace();
				}

				refreshActionBar(url, webView.getTitle());
				if(setting.getData().getSysj_web().getSysj_web_download()==0){
					eventDownload.setVisibility( View.GONE );
				}
				resetError();
			} else {
				try {
					refreshContentView(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			((TBaseActivity)getActivity()).dismissProgressDialog();

			Log.d(tag, "onPageFinished: // ------------------------------------------------------------" );
			Log.d( tag, "onPageFinished: url=" + url );

			// The URL is recorded before the JavaScript calls below, so goBack sees it even if
			// those calls fail in the page.
			pushUrl( url );
			requestNoTitle();

			if( url != null ) loginWeb();

			// After a failed load the content stays hidden here, leaving the delayed switch to the
			// empty view from onReceivedError in effect.
			if (!isError) {
				try {
					refreshContentView(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			refreshActionBar(url, webView.getTitle());
			if(setting.getData().getSysj_web().getSysj_web_download()==0){
				eventDownload.setVisibility( View.GONE );
			}

			// Runs after the member id and title requests above have been issued to the same page.
			webView.loadUrl("javascript:onPageFinished()");

			// Comment pages also get hideTitle, matching the right-hand button shown for them in
			// onPageStarted.
			if(url.startsWith("http://m.videoapp.example/GameGroupComment/commets")){
				webView.loadUrl("javascript:hideTitle()");
			}
		}

		public boolean isError() {
			return isError;
		}

		private void resetError() {
			isError = false;
		}

		/**
		 * Sets the error flag at once so onPageFinished will not show the page, then shows the
		 * empty view after ERROR_DURATION; the flag stays set until the next home-page start.
		 */
		@Override
		public void onReceivedError(WebView view, final int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			Log.d(tag, "onReceivedError: // ------------------------------------------------------------" );
			Log.d( tag, "onReceivedError: errorCode=" + errorCode );
			Log.d( tag, "onReceivedError: description=" + description );
			Log.d( tag, "onReceivedError: failingUrl=" + failingUrl );

			if(failingUrl!=null&&failingUrl.equals(WEB_URL)){
			}

			isError = true;

			postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						refreshContentView(3);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, ERROR_DURATION );

		}
	}

	/**
	 * Shows full-screen video in a black full-screen overlay window whose container and layout
	 * parameters are built once in the constructor and reused for each full-screen session.
	 */
	private class ChromeClient extends WebChromeClient {

		private Context context = AppManager.getInstance().getContext();
		private WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		private FrameLayout.LayoutParams containerParams;
		private FrameLayout container;

		public ChromeClient() {
			super();

			// From Android 8.0 (API 26) on, apps must use TYPE_APPLICATION_OVERLAY for overlay
			// windows instead of the system-alert type.
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			}

			params.format = PixelFormat.RGBA_8888;
			// Not focusable and not touch-modal: key input stays with the activity window
			// underneath while touches on the overlay reach the video view.
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;

			containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			containerParams.gravity = Gravity.CENTER;
			container = new FrameLayout(context);
			container.setBackgroundColor(Color.BLACK);
		}


		/**
		 * Rejects a second full-screen request while one is shown. Otherwise the video view goes
		 * into the overlay, the WebView leaves the content frame and the callback is kept for
		 * onHideCustomView.
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			Log.d(tag, "onShowCustomView: " + "// ------------------------------------------------------------");

			// if a view already exists then immediately terminate the new one
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}

			container.addView(view, containerParams);
			windowManager.addView(container, params);
			if (content != null) {
				if (webView != null) {
					content.removeView(webView);
				}
			}

			customView = view;
			customViewCallback = callback;

			if (videoApplicationActivity != null) {
				videoApplicationActivity.setMaxSize();
			}

			return;
		}

		/**
		 * Reverses onShowCustomView: the WebView returns to content, the activity is restored, the
		 * overlay is removed and the player is told full screen ended; returns at once if nothing
		 * is shown.
		 */
		@Override
		public void onHideCustomView() {

			Log.d(tag, "onHideCustomView: " + "// ------------------------------------------------------------");

			if (customView == null) return;
			content.addView(webView);

			if (videoApplicationActivity != null) {
				videoApplicationActivity.setMinSize();
			}

			try {
				windowManager.removeView(container);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				container.removeView(customView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clearing customView lets canMinSize and onShowCustomView treat full screen as ended
			// from here on.
			customView = null;
			customViewCallback.onCustomViewHidden();

			return;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

	}

}
