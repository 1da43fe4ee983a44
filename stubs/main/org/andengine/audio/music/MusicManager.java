/*
 * Stand-in for AndEngine (not served by any registry here): the engine's music manager. No sound
 * device is stood in for, so it holds nothing.
 */
package org.andengine.audio.music;

public class MusicManager {
}
