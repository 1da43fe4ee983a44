/*
 * Tests the two mixing scenes by replaying touches and letting engine time pass. Each packet, once
 * given half a second to slide in, must show its ingredient only when dropped on the plate, and
 * only in turn. The mixer must be rubbed over the dough, left for the layers to fade and moved
 * again before the next button shows. Tapping that button opens the following scene.
 */
package com.norrerel.dough.cookies.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.norrerel.dough.cookies.maker.scene.AddFlavour;
import com.norrerel.dough.cookies.maker.scene.MixingScene;
import com.norrerel.dough.cookies.maker.scene.MixingScene2;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

import phone.Device;

public class MixingTest extends GameCase {
	/** Drops each packet on the plate once it has slid in, checking what it puts there. */
	private void dropInTurn(Scene scene, String... packetsAndWhatTheyShow) {
		Sprite plate = field(scene, "plate");
		// Arguments come in pairs: a packet's field name, then the field that must show once it is
		// dropped, so an odd count throws on i + 1.
		for (int i = 0; i < packetsAndWhatTheyShow.length; i += 2) {
			advance(0.5f);
			Sprite shown = field(scene, packetsAndWhatTheyShow[i + 1]);
			assertFalse(shows(shown));
			drag(field(scene, packetsAndWhatTheyShow[i]), plate);
			assertTrue(packetsAndWhatTheyShow[i], shows(shown));
		}
	}

	/** Rubs the mixer over the dough, waits for the layers to fade, and rubs once more. */
	private Sprite rub(Scene scene) {
		advance(0.5f);
		Sprite mixer = field(scene, "mixer");
		Sprite next = field(scene, "next");
		drag(mixer, field(scene, "innermix"));
		assertFalse(shows(next));
		// Wait 3.1 seconds so the layers can fade; the assertion above shows that the rub alone
		// does not bring up next.
		advance(3.1f);
		float[] here = centre(mixer);
		// A second, short drag of 20 pixels to the left from where the mixer now sits.
		dragTo(mixer, new float[] { here[0] - 20, here[1] });
		assertTrue(shows(next));
		return next;
	}

	@Test
	public void flourButterSugarThenTheMixerOpenMixing2() {
		advance(3.1f);
		MixingScene mixing = open(activity.getMixingScene());
		dropInTurn(mixing, "flourpacket", "flour", "butterpacket", "butter", "sugarpacket", "innermix");
		// Once the last packet is dropped, the flour layer is hidden again.
		assertFalse(shows(field(mixing, "flour")));
		tap(rub(mixing));
		assertTrue(scene() instanceof MixingScene2);
	}

	@Test
	public void onlyAPacketThatSlidInCountsAndOnlyOnThePlate() {
		advance(3.1f);
		MixingScene mixing = open(activity.getMixingScene());
		advance(0.5f);
		Sprite butterPacket = field(mixing, "butterpacket");
		float butterStart = butterPacket.getX();
		Sprite plate = field(mixing, "plate");
		drag(butterPacket, plate);
		// Dropped away from the plate, the flour must not count either.
		dragTo(field(mixing, "flourpacket"), new float[] { 60, 360 });
		advance(0.6f);
		assertFalse(shows(field(mixing, "butter")));
		assertFalse(shows(field(mixing, "flour")));
		// The butter packet is dragged out of turn, so it goes back to where it started.
		assertEquals(butterStart, butterPacket.getX(), 0);

		drag(field(mixing, "flourpacket"), plate);
		advance(0.6f);
		assertTrue(shows(field(mixing, "flour")));
		// A drop in turn moves the butter packet to the x that getSize gives for "w" and 45.
		assertEquals(activity.getSize("w", 45), butterPacket.getX(), 0);
	}

	@Test
	public void aDropCountsOnceWhileTheFingerGoesOnMoving() {
		advance(3.1f);
		MixingScene mixing = open(activity.getMixingScene());
		advance(0.5f);
		float[] flour = centre(field(mixing, "flourpacket"));
		float[] plate = centre(field(mixing, "plate"));
		Device.touch(activity, MotionEvent.ACTION_DOWN, flour[0], flour[1]);
		Device.touch(activity, MotionEvent.ACTION_MOVE, plate[0], plate[1]);
		advance(0.6f);
		// The finger moves again after the drop has counted. The butter packet must still sit
		// where a single drop puts it, so the drop is not counted twice.
		Device.touch(activity, MotionEvent.ACTION_MOVE, plate[0] + 10, plate[1]);
		advance(0.1f);
		assertEquals(activity.getSize("w", 45), MixingTest.<Sprite>field(mixing, "butterpacket").getX(), 0);
	}

	@Test
	public void milkEggChocolateVanillaThenTheMixerOpenAddFlavour() {
		advance(3.1f);
		MixingScene2 mixing = open(activity.getMixingScene2());
		dropInTurn(mixing, "milk", "innermilk", "egg", "inneregg", "choclatepack", "innerchoco", "vanilabotel",
				"innermix");
		assertFalse(shows(field(mixing, "innermilk")));
		tap(rub(mixing));
		assertTrue(scene() instanceof AddFlavour);
	}
}
