/*
 * Downloads an XML app list from a URL with a namespace-aware pull parser and rebuilds the shared
 * MusicPlayer.appList from it. parseXmlData walks the parser events and uses currentApp to carry
 * one entry across events: an app start tag creates it, its image, name and url children fill it,
 * and the closing app tag appends it. Image addresses are fetched and decoded into Bitmaps by
 * downloadBitmap as soon as each image tag is read. Errors are logged rather than thrown, and the
 * reader is closed in the finally block.
 */
package com.meldemex.music;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppListParser {
	
	/**
	 * Set only by the closing apps tag and never cleared here, so it stops the loop before
	 * END_DOCUMENT is reached.
	 */
	private boolean finished;
	private XmlPullParserFactory factory;
	private XmlPullParser parser;
	private URL url;
	private URLConnection connection;
	private InputStreamReader reader;
	private int eventType;
	private String currentTag;
	/**
	 * Entry between an app start tag and its end tag; the image, name and url branches assume an
	 * app tag came first.
	 */
	private AppEntry currentApp;
	private String appsTag;
	private String appTag;
	private String imageTag;
	private String nameTag;
	private String urlTag;

	public AppListParser() {
		this.finished = false;
	}

	/**
	 * Returns null when an IOException occurs, and the connection is disconnected in both
	 * outcomes.
	 */
	private static Bitmap downloadBitmap(String imageUrl) {
		Bitmap bitmap;
		HttpURLConnection httpURLConnection = null;
		try {
			httpURLConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.connect();
			bitmap = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		return bitmap;
	}

	public final void parseXmlData(String listUrl) {
		try {
			// Tag names are matched with equalsIgnoreCase, so an element written as APP also
			// counts as app.
			this.appsTag = "apps";
			this.appTag = "app";
			this.imageTag = "image";
			this.nameTag = "name";
			this.urlTag = "url";
			Log.i("Parsing:", "Connecting to website");
			this.factory = XmlPullParserFactory.newInstance();
			this.factory.setNamespaceAware(true);
			this.parser = this.factory.newPullParser();
			this.url = new URL(listUrl);
			this.connection = this.url.openConnection();
			this.connection.setUseCaches(false);
			// Only the connect step is limited to 30 seconds; reading the body has no timeout set
			// here.
			this.connection.setConnectTimeout(30000);
			this.reader = new InputStreamReader(this.connection.getInputStream());
			this.parser.setInput(this.reader);
			Log.i("Parsing:", "start parsing");
			this.eventType = this.parser.getEventType();
			// Besides ending at END_DOCUMENT, the loop
			// also stops early once the closing apps tag sets finished.
			while (this.eventType != XmlPullParser.END_DOCUMENT && !this.finished) {
				switch (this.eventType) {
				case XmlPullParser.START_TAG:
					try {
						// nextText returns the element's text and leaves the parser on the
						// matching END_TAG, which the next() at the loop bottom then steps past.
						this.currentTag = this.parser.getName();
						if (this.currentTag.equalsIgnoreCase(this.appsTag)) {
							// Each apps start tag replaces the shared list, dropping any entries
							// from an earlier parse.
							MusicPlayer.appList = new ArrayList<AppEntry>();
						} else if (this.currentTag.equalsIgnoreCase(this.appTag)) {
							this.currentApp = new AppEntry();
						} else if (this.currentTag.equalsIgnoreCase(this.imageTag)) {
							this.currentApp.setImage(downloadBitmap(this.parser.nextText()));
						} else if (this.currentTag.equalsIgnoreCase(this.nameTag)) {
							this.currentApp.setAppName(this.parser.nextText());
						} else if (this.currentTag.equalsIgnoreCase(this.urlTag)) {
							this.currentApp.setAppUrl(this.parser.nextText());
						}
					} catch (Exception e) {
						// Retries the branch for the failing tag; a failed image download stores
						// null, and an apps tag breaks out before the error is logged.
						if (this.currentTag.equalsIgnoreCase(this.appsTag)) {
							MusicPlayer.appList = new ArrayList<AppEntry>();
							break;
						}
						if (this.currentTag.equalsIgnoreCase(this.appTag)) {
							this.currentApp = new AppEntry();
						} else if (this.currentTag.equalsIgnoreCase(this.imageTag)) {
							this.currentApp.setImage(null);
						} else if (this.currentTag.equalsIgnoreCase(this.nameTag)) {
							this.currentApp.setAppName(this.parser.nextText());
						} else if (this.currentTag.equalsIgnoreCase(this.urlTag)) {
							this.currentApp.setAppUrl(this.parser.nextText());
						}
						Log.e("Exception in parsing data", String.valueOf(e.getMessage()));
					}
					break;
				case XmlPullParser.END_TAG:
					// Keeps the previous currentTag when the parser reports no name.
					if (this.parser.getName() != null) {
						this.currentTag = this.parser.getName();
					}
					if (this.currentTag.equalsIgnoreCase(this.appTag)) {
						// The entry is added only at its closing tag, then cleared so the next app
						// starts empty.
						MusicPlayer.appList.add(this.currentApp);
						this.currentApp = null;
						Log.i("Parsing:", new StringBuilder(String.valueOf(MusicPlayer.appList.size())).toString());
						break;
					} else if (this.currentTag.equalsIgnoreCase(this.appsTag)) {
						this.finished = true;
						break;
					} else {
						break;
					}
				default:
					break;
				}
				this.eventType = this.parser.next();
			}
			Log.i("Parsing:", "end parsing");
			Log.i("List size:", new StringBuilder(String.valueOf(MusicPlayer.appList.size())).toString());
		} catch (Exception e2) {
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", String.valueOf(e2.getMessage()));
		} finally {
			// Any IOException from closing is ignored, so cleanup never replaces the parse
			// outcome.
			if (this.reader != null) {
				try {
					this.reader.close();
				} catch (IOException e3) {
				}
			}
		}
	}
}
