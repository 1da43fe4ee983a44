/*
 * Stand-in for AndEngine (not served by any registry here): the scene that stays in front of the
 * camera's scene, whichever scene that is.
 */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
