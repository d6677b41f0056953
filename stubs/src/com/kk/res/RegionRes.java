// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.res;

import android.content.res.AssetManager;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Named regions read from atlas XML in the assets:
 * {@code <atlas><region name="bubble" file="gfx/bubble.png" tiles="17"/></atlas>} (tiles default 1).
 * A region's size comes from its PNG header; tiles lie side by side. Safe on any thread.
 */
public class RegionRes {
	private static volatile AssetManager sAssets;
	/** name -> {tile width, tile height, tile count} */
	private static final Map<String, float[]> sRegions = new ConcurrentHashMap<String, float[]>();

	/** Called by GameActivity.onCreate. */
	public static void setAssets(AssetManager pAssets) {
		sAssets = pAssets;
	}

	public static void loadTexturesFromAssets(String pXmlPath) {
		try (InputStream in = sAssets.open(pXmlPath)) {
			NodeList regions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("region");
			for (int i = 0; i < regions.getLength(); i++) {
				Element region = (Element) regions.item(i);
				String tiles = region.getAttribute("tiles");
				putRegion(region.getAttribute("name"), region.getAttribute("file"), tiles.isEmpty() ? 1 : Integer.parseInt(tiles));
			}
		} catch (Exception e) {
			throw new RuntimeException("Cannot load atlas " + pXmlPath, e);
		}
	}

	/** One single-tile region from a PNG; the texture size is not used. */
	public static void loadTexturesFromAssetsFile(int pTextureWidth, int pTextureHeight, String pName, String pPngPath) {
		try {
			putRegion(pName, pPngPath, 1);
		} catch (IOException e) {
			throw new RuntimeException("Cannot load " + pPngPath, e);
		}
	}

	private static void putRegion(String pName, String pPngPath, int pTiles) throws IOException {
		try (DataInputStream in = new DataInputStream(sAssets.open(pPngPath))) {
			// The IHDR chunk holds width and height at bytes 16-23, big endian.
			in.skipBytes(16);
			int width = in.readInt();
			int height = in.readInt();
			sRegions.put(pName, new float[] { (float) width / pTiles, height, pTiles });
		}
	}

	/** {tile width, tile height, tile count}; an unknown name throws IllegalArgumentException. */
	public static float[] getRegion(String pName) {
		float[] region = pName == null ? null : sRegions.get(pName);
		if (region == null) {
			throw new IllegalArgumentException("Unknown region: " + pName);
		}
		return region;
	}
}
