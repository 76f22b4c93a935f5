/*
 * Assembles the player character from level script data. createBody creates every level object
 * whose type contains "jetboy", using the same lookup Ground uses for terrain. createJoint then
 * links the named parts with revolute joints; it reads the bodies back by id, so createBody must
 * run first. One joint definition is reused for all seven joints, so each step resets the fields
 * it needs before initialize, and each anchor is a fixed offset from one part's world center.
 */
package com.bratevia.jetflygalaxy.gamelogic.jetboy;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.bratevia.game.engines.baseengine.physics.PhysicsEngine;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.script.entries.GameLevel;
import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.GamePath;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.LevelObject;
import com.bratevia.game.exception.GameException;

public class Jetboy {

	/**
	 * Returns false when the level number has no entry or the script engine throws; otherwise it
	 * returns true, even if no jetboy objects were found.
	 */
	public boolean createBody(int level, PhysicsEngine mPE)

	{
		try {
			GameLevel mLevelObj = ScriptsEngine.getInstance().getGameLevelMap()
					.get(String.valueOf(level));
			if (mLevelObj != null) {
				// 获取地图对象
				ScriptsEngine.getInstance().LoadLevelObjects(mLevelObj.Id);
				for (LevelObject levelobj : mLevelObj.ObjectsList) {
					GameObject gameobj = null;
					GamePath pathobj = null;
					if (levelobj.ObjectId != null
							&& ScriptsEngine.getInstance().getGameObjectMap()
									.get(levelobj.ObjectId) != null) {
						gameobj = ScriptsEngine.getInstance()
								.getGameObjectMap().get(levelobj.ObjectId);
					} else {
						continue;
					}
					if (gameobj.Type.indexOf("jetboy") != -1) {
						// A move path is optional; pathobj stays null when the entry names none or
						// the name is not in the path map.
						if (levelobj.MovePathId != null
								&& ScriptsEngine.getInstance().getGamePathMap()
										.get(levelobj.MovePathId) != null) {
							pathobj = ScriptsEngine.getInstance()
									.getGamePathMap().get(levelobj.MovePathId);
						}
						mPE.CreateObject(gameobj, levelobj, pathobj);
					}
				}
				return true;
			} else
				return false;
		} catch (GameException mLogException) {
			Log.e(mLogException.function, mLogException.message);
			return false;
		}
	}

	public void createJoint(int level, PhysicsEngine mPE) {
		RevoluteJointDef jd = new RevoluteJointDef();
		jd.collideConnected = false;
		jd.enableLimit = true;
		// Head to body1 may swing within plus or minus 5 degrees, about 0.0873 radians each way.
		jd.lowerAngle = -(float) Math.toRadians(5);
		jd.upperAngle = (float) Math.toRadians(5);
		float jd_x_hb1 = 0.0f;
		float jd_y_hb1 = 0.0f;
		float jd_x_b1b2 = 0.0f;
		float jd_y_b1b2 = 0.0f;
		float jd_x_b2th = 0.0f;
		float jd_y_b2th = 0.0f;
		float jd_x_thca = 0.0f;
		float jd_y_thca = 0.0f;
		float jd_x_boar = 0.0f;
		float jd_y_boar = 0.0f;
		float jd_x_la = 0.0f;
		float jd_y_la = 0.0f;
		float jd_x_jb = 0.0f;
		float jd_y_jb = 0.0f;
		// 连接身体
		Body head = mPE.getBodyByID("head");
		Body body1 = mPE.getBodyByID("body1");
		// The anchor sits left of and above the head center; with the head at (3.0, 5.0) the joint
		// is placed at (2.4, 5.2).
		jd_x_hb1 = head.getWorldCenter().x - 0.6f;
		jd_y_hb1 = head.getWorldCenter().y + 0.2f;
		jd.initialize(head, body1, new Vector2(jd_x_hb1, jd_y_hb1));
		mPE.CreateRevoluteJoint(jd);
		// 连接腰
		jd.enableLimit = true;
		// Equal lower and upper limits of zero lock the joint, so body1, body2 and thigh move as
		// one piece.
		jd.lowerAngle = -(float) Math.toRadians(0);
		jd.upperAngle = (float) Math.toRadians(0);
		body1 = mPE.getBodyByID("body1");
		Body body2 = mPE.getBodyByID("body2");
		jd_x_b1b2 = body1.getWorldCenter().x - 0.8f;
		jd_y_b1b2 = body2.getWorldCenter().y;
		jd.initialize(body1, body2, new Vector2(jd_x_b1b2, jd_y_b1b2));
		mPE.CreateRevoluteJoint(jd);
		// 连接大腿
		jd.enableLimit = true;
		jd.lowerAngle = -(float) Math.toRadians(0);
		jd.upperAngle = (float) Math.toRadians(0);
		body2 = mPE.getBodyByID("body2");
		Body thigh = mPE.getBodyByID("thigh");
		jd_x_b2th = thigh.getWorldCenter().x + 0.5f;
		jd_y_b2th = thigh.getWorldCenter().y;
		jd.initialize(body2, thigh, new Vector2(jd_x_b2th, jd_y_b2th));
		mPE.CreateRevoluteJoint(jd);
		// 连接小腿
		jd.enableLimit = true;
		// The knee bends from minus 10 to plus 20 degrees relative to the thigh.
		jd.lowerAngle = -(float) Math.toRadians(10);
		jd.upperAngle = (float) Math.toRadians(20);
		thigh = mPE.getBodyByID("thigh");
		Body calf = mPE.getBodyByID("calf");
		jd_x_thca = calf.getWorldCenter().x + 0.8f;
		jd_y_thca = calf.getWorldCenter().y - 0.1f;
		jd.initialize(thigh, calf, new Vector2(jd_x_thca, jd_y_thca));
		mPE.CreateRevoluteJoint(jd);
		// 连接大臂
		jd.enableLimit = false;
		Body body = mPE.getBodyByID("body1");
		Body arm = mPE.getBodyByID("arm");
		jd_x_boar = arm.getWorldCenter().x - 0.4f;
		jd_y_boar = arm.getWorldCenter().y - 0.1f;
		jd.initialize(body, arm, new Vector2(jd_x_boar, jd_y_boar));
		mPE.CreateRevoluteJoint(jd);
		// 连接前臂
		jd.enableLimit = true;
		// The forearm may rotate only from minus 80 up to 0 degrees.
		jd.lowerAngle = -(float) Math.toRadians(80);
		jd.upperAngle = (float) Math.toRadians(0);
		arm = mPE.getBodyByID("arm");
		Body lowerarm = mPE.getBodyByID("lowerarm");
		jd_x_la = lowerarm.getWorldCenter().x - 0.9f;
		jd_y_la = lowerarm.getWorldCenter().y;
		jd.initialize(arm, lowerarm, new Vector2(jd_x_la, jd_y_la));
		mPE.CreateRevoluteJoint(jd);
		// 连接喷气装置
		jd.enableLimit = true;
		// Zero limits fix the jet unit rigidly to body1, anchored 0.8 above the jet unit's own
		// center.
		jd.lowerAngle = 0f;
		jd.upperAngle = 0f;
		body = mPE.getBodyByID("body1");
		Body jetequ = mPE.getBodyByID("jetequ");
		jd_x_jb = jetequ.getWorldCenter().x;
		jd_y_jb = jetequ.getWorldCenter().y + 0.8f;
		jd.initialize(body, jetequ, new Vector2(jd_x_jb, jd_y_jb));
		mPE.CreateRevoluteJoint(jd);
	}
}
