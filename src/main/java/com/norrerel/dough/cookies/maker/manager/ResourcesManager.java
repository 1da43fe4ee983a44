package com.norrerel.dough.cookies.maker.manager;

import android.util.Xml;

import com.norrerel.dough.cookies.maker.MainActivity;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the texture regions the scenes draw with, from the assets.
 */
public class ResourcesManager {
	private static final ResourcesManager instance = new ResourcesManager();

	public static ResourcesManager getInstance() {
		return instance;
	}

	/**
	 * Reads a TexturePacker-style sheet from folder + xmlFile: a texture element naming the sheet's
	 * image (in the same folder) and its size, holding one textureregion element per tile with its
	 * id, x, y, width and height. Tiles 0 to tileCount - 1 are returned in id order; the sheet must
	 * hold each of them. The callers' one-slot array is not read or written.
	 */
	public TiledTextureRegion getAnimatedRegion(String folder, String xmlFile, int[] unused, int tileCount) {
		MainActivity activity = MainActivity.getInstance();
		ITextureRegion[] tiles = new ITextureRegion[tileCount];
		BitmapTextureAtlas atlas = null;
		try (InputStream in = activity.getAssets().open(folder + xmlFile)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				if (parser.getName().equals("texture")) {
					atlas = new BitmapTextureAtlas(activity.getTextureManager(), attribute(parser, "width"),
							attribute(parser, "height"));
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, activity,
							folder + parser.getAttributeValue(null, "file"), 0, 0);
				} else if (parser.getName().equals("textureregion")) {
					int id = attribute(parser, "id");
					if (id < tileCount)
						tiles[id] = new TextureRegion(atlas, attribute(parser, "x"), attribute(parser, "y"),
								attribute(parser, "width"), attribute(parser, "height"));
				}
			}
		} catch (IOException | XmlPullParserException e) {
			throw new IllegalStateException("Cannot read " + folder + xmlFile, e);
		}
		for (int i = 0; i < tileCount; i++) {
			if (tiles[i] == null)
				throw new IllegalStateException(folder + xmlFile + " has no tile " + i);
		}
		atlas.load();
		return new TiledTextureRegion(atlas, tiles);
	}

	/**
	 * One image from the assets, on a texture of width x height, which it must fit.
	 */
	public TextureRegion getSimpleRegion(int width, int height, String path) {
		MainActivity activity = MainActivity.getInstance();
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), width, height);
		TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, activity, path, 0, 0);
		atlas.load();
		return region;
	}

	private static int attribute(XmlPullParser parser, String name) {
		return Integer.parseInt(parser.getAttributeValue(null, name));
	}
}
