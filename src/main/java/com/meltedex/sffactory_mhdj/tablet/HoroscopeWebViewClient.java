/*
 * Decides what happens to each link tapped in a WebView: both shouldOverrideUrlLoading overloads
 * pass the URL to handleUrl, whose true result keeps the WebView from loading it. With no network
 * it opens NoInternetActivity; links containing client-site.example are sent to HoroscopeActivity
 * methods based on the target parameter and page name; any other link goes to the system through
 * ACTION_VIEW. Page start and finish are reported to the PageListener. The context is cast to
 * HoroscopeActivity on each link, so it must be one.
 */
package com.meltedex.sffactory_mhdj.tablet;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AppSettings;

public class HoroscopeWebViewClient extends WebViewClient {

	private Context context;
	private PageListener listener;

	public HoroscopeWebViewClient( Context context, PageListener listener ) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Extract signId value from URL
	 *
	 * @param url
	 * @return Zodiac signId
	 */
	private int parseSignId( String url ) {
		int signId = 0;
		if( url.contains( "sign_id=" ) ) {
			// Adding 8 skips the length of "sign_id=". At most two characters are read, and a
			// trailing '&' is dropped, so "sign_id=7&x" gives 7 and "sign_id=11" gives 11. A URL
			// without the parameter gives 0.
			int posSigneId = url.indexOf( "sign_id=" ) + 8;
			String tmp = url.substring(
					posSigneId, Math.min( posSigneId + 2, url.length() ) );
			if( tmp.contains( "&" ) ) {
				tmp = tmp.substring( 0, 1 );
			}
			signId = Integer.parseInt( tmp );
		}
		return signId;
	}

	/**
	 * Handle URL clicked
	 *
	 * @param url
	 * @return true if handled
	 */
	private boolean handleUrl( String url ) {
		if( AppSettings.DEBUG ) Log.i("bing opening URL", url);

		// The network check comes first, so when offline every link, internal ones included, opens
		// NoInternetActivity instead.
		if( !( ( HoroscopeActivity ) context ).isNetworkAvailable() ) {
			Intent i = new Intent();
			i.setClass( context, NoInternetActivity.class );
			context.startActivity( i );
			return true;
		} else {
			if( url.contains( "client-site.example" ) ) {
				if( AppSettings.DEBUG )
					Log.i( "ouverture", " URL interne " + url );
				Uri uri = Uri.parse( url );

				if( uri != null ) {
					String url_target = "";
					try {
						url_target = uri.getQueryParameter( "target" );
	
						// getQueryParameter returns null when target is absent; the empty string
						// keeps the equals call below from throwing.
						if( url_target == null )
							url_target = "";
	
						if( url_target.equals( "menu" ) ) {
							( ( HoroscopeActivity ) context )
									.loadMini( url );
							if( AppSettings.DEBUG )
								Log.i( "ouverture", " URL externe mini "
										+ url );
							return true;
						} else {
							if( AppSettings.DEBUG )
								Log.i( "ouverture", " URL externe maxi "
										+ url );
							// On regarde si c'est un lien vers un signe
							if( url.toLowerCase().contains( "horoscope_j0.php" )
									|| url.toLowerCase()
											.contains( "hq0.php" )
									|| url.toLowerCase().contains(
											"page=hq" ) ) {
								// Pages ending in 0, 1 and 2 pass 0, 3 and 6 as the first argument
								// of onSignSelected, with the sign id parsed from the same URL.
								int signId = parseSignId( url );
								( ( HoroscopeActivity ) context )
										.onSignSelected(
												0,
												signId );
								return true;
	
							} else if( url.toLowerCase().contains(
									"horoscope_j1.php" )
									|| url.toLowerCase().contains( "hq1.php" ) ) {
								int signId = parseSignId( url );
								( ( HoroscopeActivity ) context )
										.onSignSelected(
												3,
												signId );
								return true;
							} else if( url.toLowerCase().contains(
									"horoscope_j2.php" )
									|| url.toLowerCase().contains( "hq2.php" ) ) {
								int signId = parseSignId( url );
								( ( HoroscopeActivity ) context )
										.onSignSelected(
												6,
												signId );
								return true;
							} else {
								( ( HoroscopeActivity ) context ).openMaxi( url );
								return true;
							}
						}
					} catch( Exception e ) {
						if( AppSettings.DEBUG )
							Log.e( "ouverture", " Externe error "
									+ e.toString() );
						// Reached when anything in the try throws, such as a non-numeric sign_id.
						// Sign-page links are then consumed with no action, and all others open
						// through openMaxi.
						if( url.toLowerCase().contains( "horoscope_j2.php" )
								|| url.toLowerCase().contains( "hq2.php" ) ) {
			
							return true;
						}
						if( url.toLowerCase().contains( "horoscope_j1.php" )
								|| url.toLowerCase().contains( "hq1.php" ) ) {
			
							return true;
						}
						if( url.toLowerCase().contains( "horoscope_j0.php" )
								|| url.toLowerCase().contains( "hq0.php" ) ) {
			
							return true;
						}
						if( url.toLowerCase().contains( "page=hq" ) ) {
	
							return true;
						}
						( ( HoroscopeActivity ) context ).openMaxi( url );
						return true;
					}
				}
				// Reached only when Uri.parse returns null; false lets the WebView load the URL
				// itself.
				return false;
			} else {
				// Any other host is handed to the system through ACTION_VIEW and never loaded in
				// the WebView. A link that no installed app opens is dropped.
				Intent intent = new Intent( Intent.ACTION_VIEW, Uri
						.parse( url ) );
				try {
					context.startActivity( intent );
				} catch( ActivityNotFoundException e ) {
				}
				return true;
			}
		}
	}

	@Override
	public void onPageFinished( WebView view, String url ) {
		if( AppSettings.DEBUG )
			Log.i( "Ouverture URL phone", url );
		// Notifies the listener before the superclass call, so its loading state ends as soon as
		// the page is done.
		listener.onLoadFinished();
		super.onPageFinished( view, url );
	}

	@Override
	public void onPageStarted( WebView view, String url, Bitmap favicon ) {
		super.onPageStarted( view, url, favicon );
		listener.onLoadStarted();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// Used on API 21 and later; the String overload below serves older versions, and both
		// share handleUrl.
		return handleUrl( request.getUrl().toString() );
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean shouldOverrideUrlLoading( WebView view, String url ) {
		return handleUrl( url );
	}

	/**
	 * Interface definition for callbacks to be invoked in WebView
	 */
	public interface PageListener {
		public void onLoadStarted();

		public void onLoadFinished();
	}
}
