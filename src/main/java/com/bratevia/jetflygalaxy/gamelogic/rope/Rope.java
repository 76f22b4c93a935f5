/*
 * Builds a rope of small sensor circles between a moving body and a fixed point, and tears it down
 * again. Connect lays units one length apart from the body toward the point, joins each unit to
 * the previous one, and ends at a static anchor. Every created id goes into BodyIDList, which
 * destroyRope and isNeedForce both rely on.
 */
package com.bratevia.jetflygalaxy.gamelogic.rope;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.bratevia.game.engines.baseengine.physics.PhysicsEngine;
import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.PhysicsObject;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;

public class Rope {

	private PhysicsEngine mPE = null;

	private Body mMovePoint = null;
	private Body mFixedPoint = null;

	/**
	 * Ids are kept in creation order: chain units from the mover outward, then "fix" last when the
	 * anchor was made.
	 */
	ArrayList<String> BodyIDList = null;

	private Vector2 mVector = null;

	public Rope(PhysicsEngine pe) {
		mPE = pe;
		BodyIDList = new ArrayList<String>();
		mVector = new Vector2();
	}

	public void Connect(Body movebody, Vector2 fixpoint) {
		if (movebody != null && fixpoint != null) {
			double arctag = 0;
			float x = 0;
			float y = 0;
			float needDistance = 0;
			float currectX = 0;
			float currectY = 0;
			float currectDistance = 0;
			Body unit = null;
			Body per_body = null;
			Vector2 distance;

			RevoluteJointDef mChainUnitJointDef = new RevoluteJointDef();
			mChainUnitJointDef.collideConnected = false;

			mMovePoint = movebody;
			distance = mMovePoint.getWorldCenter().sub(
					mPE.getPhysicsWorldCenter(fixpoint.x, fixpoint.y));
			needDistance = distance.len();
			// x and y become a unit step pointing from the body toward the fixed point. For a
			// distance of (3, 4) the angle is about 0.644 rad, giving a step of (-0.6, -0.8); with
			// a length of 5 the loop creates five chain units.
			arctag = Math.atan(distance.x / distance.y);
			if (distance.x > 0)
				x = -Math.abs((float) (1 * Math.sin(arctag)));
			else
				x = Math.abs((float) (1 * Math.sin(arctag)));
			if (distance.y > 0)
				y = -Math.abs((float) (1 * Math.cos(arctag)));
			else
				y = Math.abs((float) (1 * Math.cos(arctag)));
			// The first unit starts 1.1 away from the body's center along its rotated x axis.
			currectX = movebody.getWorldCenter().x + 1.1F
					* (float) Math.cos(-movebody.getAngle());
			currectY = movebody.getWorldCenter().y - 1.1F
					* (float) Math.sin(-movebody.getAngle());
			per_body = mMovePoint;
			int count = 0;
			while (currectDistance < needDistance) {
				GameObject chain_go = new GameObject();
				chain_go.Physics = new PhysicsObject();
				chain_go.Physics.PhysicalType = "dynamic";
				chain_go.Physics.PhysicalDensity = 5f;
				chain_go.Physics.PhysicalFriction = 0.0f;
				chain_go.Physics.PhysicalIsSensor = true;
				chain_go.Physics.PhysicalRestitution = 0.0f;
				// A negative group index keeps the units from colliding with one another.
				chain_go.Physics.PhysicalGroupIndex = -1;
				chain_go.shape = "circle";
				chain_go.Width = 20;
				chain_go.Height = 20;
				chain_go.Type = "chain_type";
				chain_go.Id = "chain_" + count++;
				chain_go.isLinePoint = true;
				try {
					mPE.CreateObject(chain_go, mPE.getWorldCenter(currectX,
							currectY).x, mPE.getWorldCenter(currectX, currectY).y, 0f,
							0f, 0f);
				} catch (GameException e) {
					// Without the unit the chain cannot go on; destroyRope removes the listed part.
					e.printStackTrace();
					return;
				}
				unit = mPE.getBodyByID(chain_go.Id);
				// Each unit is jointed to the previous body at the unit's own center, so the first
				// joint binds the rope to the moving body.
				mChainUnitJointDef.initialize(per_body, unit, unit.getWorldCenter());
				mPE.CreateRevoluteJoint(mChainUnitJointDef);
				BodyIDList.add(chain_go.Id);
				currectX += x;
				currectY += y;
				per_body = unit;
				currectDistance++;
			}
			GameObject fix_go = new GameObject();
			fix_go.Physics = new PhysicsObject();
			fix_go.Physics.PhysicalType = "static";
			fix_go.Physics.PhysicalDensity = 5f;
			fix_go.Physics.PhysicalFriction = 0.0f;
			fix_go.Physics.PhysicalIsSensor = true;
			fix_go.Physics.PhysicalRestitution = 0.0f;
			fix_go.Physics.PhysicalGroupIndex = -1;
			fix_go.shape = "circle";
			fix_go.Width = 20;
			fix_go.Height = 20;
			fix_go.Type = "rope_fix";
			fix_go.Id = "fix";
			fix_go.isLinePoint = true;
			try {
				mPE.CreateObject(fix_go, fixpoint.x, fixpoint.y, 0f, 0f, 0f);
				BodyIDList.add("fix");
			} catch (GameException e) {
				Log.d("dddddddd", e.getMessage());
				return;
			}
			mFixedPoint = mPE.getBodyByID("fix");
			mChainUnitJointDef.initialize(per_body, mFixedPoint,
					mFixedPoint.getWorldCenter());
			mPE.CreateRevoluteJoint(mChainUnitJointDef);
		} else
			return;
	}

	/**
	 * Joints are destroyed before each body, and the list is cleared so a later Connect starts
	 * empty.
	 */
	public void destroyRope() {
		for(String id:BodyIDList){
			mPE.destroyJoint(id);
			mPE.destroyBody(id);
		}
		BodyIDList.clear();
	}
	/**
	 * Compares the first unit with the last listed body. A pull is returned only when the first
	 * has larger x and y than the last and lies 5 to 80 degrees from vertical; for example, an
	 * offset of (1, 1) gives 45 degrees and a pull of (919.2, 707.1). The same mVector instance is
	 * overwritten and returned on each hit, and every other case yields null.
	 */
	public Vector2 isNeedForce(){
		if(BodyIDList.size()>0){
			Body body1=mPE.getBodyByID(BodyIDList.get(0));
			Body body2=mPE.getBodyByID(BodyIDList.get(BodyIDList.size()-1));
			Vector2 v=body1.getWorldCenter().sub(body2.getWorldCenter());
			if(v.y>0&&v.x>0){
				float a=(float)Math.atan(v.x/v.y);
				if(Math.toDegrees(a)>5&&Math.toDegrees(a)<80){
					mVector.x=1300f*(float)Math.cos(a);
					mVector.y=1000f*(float)Math.sin(a);
					return mVector;
				}
				else return null;
			}
			else return null;
		}
		else return null;
	}
}
