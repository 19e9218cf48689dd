/*
 * Tests the app list parser against a local HTTP server that answers each request from an
 * in-memory map keyed by path, with XML lists built on the fly. A new server on a free port starts
 * before each test and stops after it. The static app list is shared between tests, so assertions
 * read it right after the parse under test.
 */
package com.meldemex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class AppListParserTest {

	/**
	 * Maps a request path to its response body; any path not in the map gets a 404 with no body.
	 */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private HttpServer server;
	private String base;

	@Before
	public final void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back into base.
		this.server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		this.server.createContext("/", exchange -> {
			byte[] body = this.files.get(exchange.getRequestURI().getPath());
			// A length of -1 tells HttpServer that the response has no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		this.server.start();
		this.base = "http://localhost:" + this.server.getAddress().getPort();
		// The path is relative to the working directory; the tests expect this icon to decode as
		// 24 by 16.
		this.files.put("/icon.png", Files.readAllBytes(Paths.get("stubs/icon.png")));
	}

	@After
	public final void stopServer() {
		this.server.stop(0);
	}

	private String app(String image, String name) {
		// The url is base, a slash and the name, so the name Tuner gives base/Tuner.
		return "<app><image>" + this.base + image + "</image><name>" + name + "</name><url>" + this.base + "/" + name + "</url></app>";
	}

	private String serve(String path, String... apps) {
		this.files.put(path, ("<apps>" + String.join("", apps) + "</apps>").getBytes(StandardCharsets.UTF_8));
		return this.base + path;
	}

	@Test
	public final void parsesAppsWithTheirIcons() {
		new AppListParser().parseXmlData(serve("/apps.xml", app("/icon.png", "Tuner"), app("/missing.png", "Metronome")));
		assertEquals(2, MusicPlayer.appList.size());
		AppEntry first = MusicPlayer.appList.get(0);
		assertEquals("Tuner", first.getAppName());
		assertEquals(this.base + "/Tuner", first.getAppUrl());
		assertEquals(24, first.getImage().getWidth());
		assertEquals(16, first.getImage().getHeight());
		AppEntry second = MusicPlayer.appList.get(1);
		assertEquals("Metronome", second.getAppName());
		assertEquals(this.base + "/Metronome", second.getAppUrl());
		// /missing.png is never put in the map, so the server answers 404 and the entry is
		// expected to have no image.
		assertNull(second.getImage());
	}

	@Test
	public final void secondParseReplacesListAndUnreachableAddressKeepsIt() {
		new AppListParser().parseXmlData(serve("/two.xml", app("/icon.png", "Tuner"), app("/icon.png", "Metronome")));
		new AppListParser().parseXmlData(serve("/one.xml", app("/icon.png", "Drums")));
		ArrayList<AppEntry> list = MusicPlayer.appList;
		assertEquals(1, list.size());
		assertEquals("Drums", list.get(0).getAppName());
		// After the server stops, the address is unreachable, and the test expects the same list
		// object with its size unchanged.
		this.server.stop(0);
		new AppListParser().parseXmlData(this.base + "/one.xml");
		assertSame(list, MusicPlayer.appList);
		assertEquals(1, list.size());
	}
}
