/*
 * Stand-in for AndEngine (not served by any registry here): the engine's texture manager. Nothing
 * is rendered here, so it holds nothing.
 */
package org.andengine.opengl.texture;

public class TextureManager {
}
