/*
 * Builds a level's solid terrain. It looks up the level by its number as a string key, has the
 * script engine load that level's objects, and creates a physics object for each listed entry
 * whose object type contains "hard". When the entry's move path resolves, that path is passed
 * along.
 */
package com.bratevia.jetflygalaxy.gamelogic.ground;

import android.util.Log;

import com.bratevia.game.engines.baseengine.physics.PhysicsEngine;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.script.entries.GameLevel;
import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.GamePath;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.LevelObject;
import com.bratevia.game.exception.GameException;

public class Ground {
	public boolean createGound(int level, PhysicsEngine mPE) {
		try {
			GameLevel mLevelObj = ScriptsEngine.getInstance().getGameLevelMap()
					.get(String.valueOf(level));
			if (mLevelObj != null) {
				// 获取地图对象
				ScriptsEngine.getInstance().LoadLevelObjects(mLevelObj.Id);
				for (LevelObject levelobj : mLevelObj.ObjectsList) {
					GameObject gameobj;
					GamePath pathobj = null;
					// Entries with no object id, or with an id the object map does not know, are
					// skipped instead of failing the whole level.
					if (levelobj.ObjectId != null
							&& ScriptsEngine.getInstance().getGameObjectMap()
									.get(levelobj.ObjectId) != null) {
						gameobj = ScriptsEngine.getInstance()
								.getGameObjectMap().get(levelobj.ObjectId);
					} else {
						continue;
					}
					if (gameobj.Type.indexOf("hard") != -1) {
						if (levelobj.MovePathId != null
								&& ScriptsEngine.getInstance().getGamePathMap()
										.get(levelobj.MovePathId) != null) {
							pathobj = ScriptsEngine.getInstance()
									.getGamePathMap().get(levelobj.MovePathId);
						}
						mPE.CreateObject(gameobj, levelobj, pathobj);
					} else
						continue;
				}
				return true;
			} else
				return false;
		} catch (GameException mLogException) {
			Log.e(mLogException.function, mLogException.message);
			return false;
		}

	}
}
