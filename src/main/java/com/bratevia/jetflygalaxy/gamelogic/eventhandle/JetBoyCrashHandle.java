/*
 * Reacts to collision events against the ground: a jetboy part that hits it has its joint
 * destroyed, and any part other than thigh or calf latches the die flag, which stays set until
 * reset clears it.
 */
package com.bratevia.jetflygalaxy.gamelogic.eventhandle;

import com.bratevia.game.engines.baseengine.physics.PhysicsEngine;
import com.bratevia.game.engines.baseengine.physics.listener.ContractListenerBase;
import com.bratevia.game.engines.entries.EventItem;

public class JetBoyCrashHandle extends ContractListenerBase {

	private boolean mIsDie;

	private PhysicsEngine mPE = null;

	public JetBoyCrashHandle(PhysicsEngine pe) {
		mPE = pe;
		mListenerType = 1;
	}

	@Override
	public boolean Handle(EventItem item) {
		if (item.beCrashedId.equals("ground")) {
			if (item.type.indexOf("jetboy") != -1) {
				mPE.destroyJoint(item.id);
				if (!item.id.equals("thigh") && !item.id.equals("calf")) {
					mIsDie = true;
				}
			}
		}
		return true;
	}

	public boolean isIsDie() {
		return mIsDie;
	}

	public void reset() {
		mIsDie = false;
	}
}
