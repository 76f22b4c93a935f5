/*
 * Keeps game objects as simple boxes or circles keyed by id, moves them by their velocity each
 * Step and answers area, type and collision queries. CreateObject builds a NonPhysicsObject from a
 * GameObject shape, registers it in mWorldItems and, when a path is given, also in mPathItem. Step
 * moves every object by time_sec first, then advances path objects through their timed segments,
 * setting the velocity used by the next Step. Query methods reuse one list per kind, so each call
 * overwrites the previous result. Collision is tested on demand through isCollision against
 * flagged objects, not during Step.
 */
package com.bratevia.game.engines.baseengine.nonphysics;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.interfaces.BaseEngineInterface;
import com.bratevia.game.engines.interfaces.EngineInterface;
import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.GamePath;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.LevelObject;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class NonPhysicsEngine implements EngineInterface, BaseEngineInterface {

	/**
	 * Values for NonPhysicsCollisionData.direction set by isCollision, named after where the other
	 * object lies: right, left, up for greater y, down for smaller y.
	 */
	public static final int COLLISION_LEFT = 1;
	public static final int COLLISION_RIGHT = 2;
	public static final int COLLISION_DOWN = 3;
	public static final int COLLISION_UP = 4;
	
	public static final int CLICK_LISTENER = 1;
	
	/**
	 * While true, Step neither moves objects nor advances paths.
	 */
	private boolean mPaused;

	

	private ArrayList<EventItem> mEventList = null;
	private ArrayList<DrawItem> mDrawList = null;

	private ArrayList<EventItem> mEventListByType = null;
	private ArrayList<DrawItem> mDrawtListByType = null;

	private ArrayList<NonPhysicsObject> mNPOList = null;
	/**
	 * All live objects by id; the iteration order of this map sets the order of query results and
	 * which overlap isCollision reports first.
	 */
	private HashMap<String, NonPhysicsObject> mWorldItems = null;
	/**
	 * Subset of mWorldItems that follow a GamePath; entries leave when their loops finish or the
	 * object is disposed.
	 */
	private HashMap<String, NonPhysicsObject> mPathItem = null;

	
	

	public NonPhysicsEngine(boolean isLinked) {
		// A LinkedHashMap keeps creation order for queries and collision scans; a plain HashMap
		// gives no fixed order.
		if(isLinked)
		{
			this.mWorldItems = new LinkedHashMap<String, NonPhysicsObject>();
		}else
		{
			this.mWorldItems = new HashMap<String, NonPhysicsObject>();
		}
		
		this.mPathItem = new HashMap<String, NonPhysicsObject>();
		this.mPaused =false;
		this.mEventList = new ArrayList<EventItem>();
		this.mDrawList = new ArrayList<DrawItem>();
		this.mEventListByType = new ArrayList<EventItem>();
		this.mDrawtListByType = new ArrayList<DrawItem>();
		this.mNPOList = new ArrayList<NonPhysicsObject>();
		
	
	}

	public String CreateObject(GameObject gameobj,
			LevelObject levelobj, GamePath pathobj) throws GameException {
		
		
		// The id comes from the level object, so two level objects with the same Id replace one
		// another in both maps.
		NonPhysicsObject npo = new NonPhysicsObject(levelobj.Id);

		if (gameobj.shape.equals("polygon")) {
			npo.setAsBox(levelobj.CenterX, levelobj.CenterY,
					gameobj.Width, gameobj.Height, gameobj.ResourceId);
			 Log.d("NonPhysicsEngine.CreateObject","create polygon at "+npo.getWorldCenter().x+","+npo.getWorldCenter().y);
		} else if (gameobj.shape.equals("circle")) {
			npo.setAsCircle(levelobj.CenterX, levelobj.CenterY,
					gameobj.Width, gameobj.ResourceId);	
			 Log.d("NonPhysicsEngine.CreateObject","create circle at "+npo.getWorldCenter().x+","+npo.getWorldCenter().y);
		} else {
			// For any other shape nothing is registered and null is returned.
			return null;
		}

		npo.setAngle(levelobj.Angle);
		
		npo.setCollisionFlag(gameobj.collision);

		// set info object
		NonPhysicsUserData data = new NonPhysicsUserData();
		data.mGameObject = gameobj;
		if(pathobj != null)
		{
			data.mCurrentPath.Path = pathobj;
			// The object starts moving at once with the velocity of the path segment at
			// currectPathid, before any Step.
			npo.setVelocity(pathobj.PathList.get(data.mCurrentPath.currectPathid).velocityx,
							pathobj.PathList.get(data.mCurrentPath.currectPathid).velocityy);
			mPathItem.put(npo.getId(), npo);
		}

		npo.setUserData(data);
		this.mWorldItems.put(npo.getId(), npo);
		
		return npo.getId();

	}

	public String CreateObject(GameObject gameobj, float worldx, float worldy,
			float angle, float velocityx, float velocityy) throws GameException {

		// The id is the GameObject's own Id, so each call with the same game object replaces the
		// earlier instance in mWorldItems.
		NonPhysicsObject npo = new NonPhysicsObject(gameobj.Id);

		if (gameobj.shape.equals("polygon")) {
			npo.setAsBox(worldx, worldy, gameobj.Width, gameobj.Height,
					gameobj.ResourceId);
			 Log.d("NonPhysicsEngine.CreateObject","create polygon at "+npo.getWorldCenter().x+","+npo.getWorldCenter().y);
		} else if (gameobj.shape.equals("circle")) {
			npo.setAsCircle(worldx, worldy, gameobj.Width, gameobj.ResourceId);
			Log.d("NonPhysicsEngine.CreateObject","create circle at "+npo.getWorldCenter().x+","+npo.getWorldCenter().y);
		} else {
			return null;
		}

		npo.setAngle(angle);
		npo.setCollisionFlag(gameobj.collision);

		npo.setVelocity(velocityx,velocityy);
		// set info object
		NonPhysicsUserData data = new NonPhysicsUserData();
		data.mGameObject = gameobj;

		npo.setUserData(data);
		this.mWorldItems.put(npo.getId(), npo);
		

		return npo.getId();

	}
	
	public String CreateObject(String id,GameObject gameobj, float worldx, float worldy,
			float angle, Vector2 origin,int alpha,float velocityx, float velocityy) throws GameException {

		// The caller picks the id, which lets several instances of one GameObject exist side by
		// side.
		NonPhysicsObject npo = new NonPhysicsObject(id);

		if (gameobj.shape.equals("polygon")) {
			npo.setAsBox(worldx, worldy, gameobj.Width, gameobj.Height,
					gameobj.ResourceId);
			Log.d("NonPhysicsEngine.CreateObject","create polygon at "+npo.getWorldCenter().x+","+npo.getWorldCenter().y);
		} else if (gameobj.shape.equals("circle")) {
			npo.setAsCircle(worldx, worldy, gameobj.Width, gameobj.ResourceId);
			Log.d("NonPhysicsEngine.CreateObject","create circle at "+npo.getWorldCenter().x+","+npo.getWorldCenter().y);
		} else {
			return null;
		}

		npo.setAngle(angle);
		// Origin and alpha are set only by this overload.
		npo.setOrigin(origin);
		npo.setAlpha(alpha);
		npo.setCollisionFlag(gameobj.collision);
	
		npo.setVelocity(velocityx,velocityy);

		// set info object
		NonPhysicsUserData data = new NonPhysicsUserData();
		data.mGameObject = gameobj;

		npo.setUserData(data);
		this.mWorldItems.put(npo.getId(), npo);
		
		return npo.getId();

	}


	public ArrayList<EventItem> QueryItems(float lowerX, float lowerY,
			float upperX, float upperY) {
		// The returned list is a shared field, cleared on the next QueryItems call.
		this.mEventList.clear();
		for (NonPhysicsObject b : this.mWorldItems.values()) {

			if (this.CheckItemInArea(b, lowerX, lowerY, upperX, upperY)) {
				this.mEventList.add(b.getEventItem());
			}
		}
		return this.mEventList;
	}

	public ArrayList<DrawItem> QueryItemsForDraw(float lowerX, float lowerY,
			float upperX, float upperY) {
		// The bounds are not used here: every object gets a draw item.
		this.mDrawList.clear();
		for (NonPhysicsObject b : this.mWorldItems.values()) {

			{
				this.mDrawList.add(b.getDrawItem());
			}
		}
		return this.mDrawList;
	}

	public ArrayList<EventItem> QueryEventItemsByType(String type) {
		this.mEventListByType.clear();
		for (NonPhysicsObject b : this.mWorldItems.values()) {
			// Relies on every object having user data with a GameObject, which each CreateObject
			// sets.
			if (b.getUserData().mGameObject.Type.equals(type)) {
				this.mEventListByType.add(b.getEventItem());
			}
		}
		return this.mEventListByType;
	}

	public ArrayList<DrawItem> QueryDrawItemsByType(String type) {
		this.mDrawtListByType.clear();
		for (NonPhysicsObject b : this.mWorldItems.values()) {
			if (b.getUserData().mGameObject.Type.equals(type)) {
				this.mDrawtListByType.add(b.getDrawItem());
			}
		}
		return this.mDrawtListByType;
	}
	

	public void Reset() {
		this.mWorldItems.clear();
		this.mPathItem.clear();

	}

	public void Dispose() {
		this.mWorldItems.clear();
		this.mPathItem.clear();
	}

	public void Pause() {
		this.mPaused =true;
		
	}
	
	public void Resume() {
		this.mPaused =false;
		
	}

	public void disposeItemById(String id) {
		if (this.mWorldItems.get(id)!=null) {
			this.mWorldItems.remove(id);
			// Removing it from mPathItem too keeps the path code from steering an object that is
			// no longer in the world.
			this.mPathItem.remove(id);
		}

	}

	public void Step(float time_sec) {
		if(!this.mPaused)
		{
			// Objects move before paths are checked, so a segment change made in this Step takes
			// effect on the next one.
			for (NonPhysicsObject npo : this.mWorldItems.values()) {
				npo.moveByTime(time_sec);
			}
			this.checkRealMovePath(time_sec);
		}
		
	}
	
	public NonPhysicsCollisionData isCollision(NonPhysicsObject npo_c)
	{
		// A fresh result per call; null is returned when nothing overlaps.
		NonPhysicsCollisionData npcd = new NonPhysicsCollisionData();
		
		Vector2 v2_c = npo_c.getWorldCenter();
		float h_c = npo_c.getHeight();
		float w_c = npo_c.getWidth();
				
		
		for (NonPhysicsObject npo : this.mWorldItems.values()) 
		{
			// The tested object is skipped by id, so any other object sharing its id is skipped
			// too.
			if(npo_c.getId().equals(npo.getId()))
				continue;
			
			// Objects without the collision flag are ignored as obstacles, while the tested object
			// itself needs no flag.
			if(!npo.isCollisionFlag())
				continue;
			
			Vector2 v2 = npo.getWorldCenter();
			float h = npo.getHeight();
			float w = npo.getWidth();
			
			// Left Right Collision
			if(Math.abs(v2_c.x - v2.x) < (w_c/2 + w/2) )
			{
				// Side contact needs horizontal overlap and a vertical centre gap under half the
				// other object's height; widths 2 and 4 with centres at x 0 and 2.5 give 2.5 < 3,
				// offset 3 - 2.5 = 0.5, and COLLISION_RIGHT since the tested centre lies further
				// left.
				if(Math.abs(v2_c.y - v2.y) >= 0 && Math.abs(v2_c.y - v2.y) < (h/2) )
				{
					if(v2_c.x <=v2.x)
					{
						npcd.direction = NonPhysicsEngine.COLLISION_RIGHT;
						npcd.offset = ((w_c /2 + w/2 ) - Math.abs(v2_c.x - v2.x));
						npcd.collisionID = npo.getId();
						npcd.collisionType = npo.getUserData().mGameObject.Type;
					}else if (v2_c.x >v2.x){
						npcd.direction = NonPhysicsEngine.COLLISION_LEFT;
						npcd.offset = ((w_c /2 + w/2 ) - Math.abs(v2_c.x - v2.x));
						npcd.collisionID = npo.getId();
						npcd.collisionType = npo.getUserData().mGameObject.Type;
						}
					// The first overlapping object in map order ends the scan; later overlaps are
					// not reported.
					return npcd;
				}	
			}
			// Up Down Collision
			if (Math.abs(v2_c.y - v2.y) < (h_c/2 + h/2) )
			{		
				// Reached only when no side contact was found with this object; the same test with
				// axes swapped, using the other object's half width.
				if(Math.abs(v2_c.x - v2.x) >= 0 && Math.abs(v2_c.x - v2.x) < (w/2) )
				{
					if(v2_c.y <=v2.y)
					{
						npcd.direction = NonPhysicsEngine.COLLISION_UP;
						npcd.offset = ((h_c /2 + h/2 ) - Math.abs(v2_c.y - v2.y));
						npcd.collisionID = npo.getId();
						npcd.collisionType = npo.getUserData().mGameObject.Type;
					}else if (v2_c.y >v2.y)
					{
						npcd.direction = NonPhysicsEngine.COLLISION_DOWN;
						npcd.offset = ((h_c /2 + h/2 ) - Math.abs(v2_c.y - v2.y));
						npcd.collisionID = npo.getId();
						npcd.collisionType = npo.getUserData().mGameObject.Type;
					}
					return npcd;
				}
			}			
		}
		return null;
	}

	private void checkMovePath(float time_sec)
	{
		
		// A copy, so that finished paths can leave mPathItem during the loop.
		for (NonPhysicsObject npo : new ArrayList<NonPhysicsObject>(this.mPathItem.values())) {
			NonPhysicsUserData data = npo.getUserData();
			if(data != null)
			{
				if(data.mCurrentPath.Path!= null)
				{
					if(data.mCurrentPath.loopTime >= data.mCurrentPath.Path.Loop && data.mCurrentPath.Path.Loop !=0)
					{
						npo.setVelocity(0, 0);
						npo.getUserData().mCurrentPath.Path = null;
						this.mPathItem.remove(npo.getId());
					}else
					{
						
						if(data.mCurrentPath.currectPathid< data.mCurrentPath.Path.PathList.size()-1)
						{
							data.mCurrentPath.currectPathid +=1;
						}else
						{
							data.mCurrentPath.currectPathid = 0;
							data.mCurrentPath.loopTime +=1;
						}
						float x =npo.getWorldCenter().x + data.mCurrentPath.Path.PathList.get(data.mCurrentPath.currectPathid).velocityx;
						float y = npo.getWorldCenter().y;
						npo.setWorldPosition( x, y+ data.mCurrentPath.Path.PathList.get(data.mCurrentPath.currectPathid).velocityy);
						
					}
				}
				
			}
		}
	}
	
	private void checkRealMovePath(float time_sec)
	{
		
		// A copy, so that finished paths can leave mPathItem during the loop.
		for (NonPhysicsObject npo : new ArrayList<NonPhysicsObject>(this.mPathItem.values())) {
			NonPhysicsUserData data = npo.getUserData();
			if(data != null)
			{
				if(data.mCurrentPath.Path!= null)
				{
					// A Loop of 0 never ends; otherwise, with Loop 2, the path stops once loopTime
					// reaches 2, the object halts and leaves mPathItem.
					if(data.mCurrentPath.loopTime >= data.mCurrentPath.Path.Loop && data.mCurrentPath.Path.Loop !=0)
					{
						npo.setVelocity(0, 0);
						npo.getUserData().mCurrentPath.Path = null;
						this.mPathItem.remove(npo.getId());
					}else
					{
						
						
						// Time accumulates per segment; when it passes the segment's time it
						// resets to 0, so any overshoot is not carried into the next segment.
						data.mCurrentPath.currectPathTime = data.mCurrentPath.currectPathTime + time_sec;
						
						float time = data.mCurrentPath.Path.PathList.get(data.mCurrentPath.currectPathid).time; 
						// Velocity is reapplied every Step from the current segment, overriding
						// any velocity set elsewhere on a path object.
						npo.setVelocity(data.mCurrentPath.Path.PathList.get(data.mCurrentPath.currectPathid).velocityx,
										data.mCurrentPath.Path.PathList.get(data.mCurrentPath.currectPathid).velocityy);
						if(data.mCurrentPath.currectPathTime > time)
						{
							data.mCurrentPath.currectPathTime = 0;
							// With three segments the id runs 0, 1, 2, then back to 0 while
							// loopTime counts one more full pass.
							if(data.mCurrentPath.currectPathid< data.mCurrentPath.Path.PathList.size()-1)
							{
								
								data.mCurrentPath.currectPathid +=1;
								
							}else
							{
								data.mCurrentPath.currectPathid = 0;
								data.mCurrentPath.loopTime +=1;
							}
						}
						
					}
				}
				
			}
		}
	}
	
	public NonPhysicsObject getItemById(String id)
	{
		NonPhysicsObject npo = null;
		
		if(this.mWorldItems.get(id) != null)
		{
			npo = this.mWorldItems.get(id);
		}
		return npo;
	}
	
	public ArrayList<NonPhysicsObject> getItemsByType(String type)
	{
		// Shares mNPOList across calls; the next call replaces its contents.
		this.mNPOList.clear();
		for(NonPhysicsObject npo : this.mWorldItems.values())
		{
			if(npo.getUserData().mGameObject.Type.equals(type))
			{
				this.mNPOList.add(npo);
			}
		}
		
		return this.mNPOList;
	}
	
	public void setItemMovePath(String id, GamePath pathobj)
	{
		if(this.mWorldItems.get(id)!=null)
		{
			if(pathobj != null)
			{
				Log.d("NonPhysicsEngine.setItemMovePath",""+id+" "+pathobj.Id);
				NonPhysicsObject npo = this.mWorldItems.get(id);
				// Counters restart so the new path begins at its first segment and first loop.
				npo.getUserData().mCurrentPath.loopTime = 0;
				npo.getUserData().mCurrentPath.currectPathid = 0;
				npo.getUserData().mCurrentPath.currectPathTime =0;
				npo.getUserData().mCurrentPath.Path = pathobj;
				// Unlike setItemRealMovePath, the first segment's velocity applies at once.
				npo.setVelocity( pathobj.PathList.get(npo.getUserData().mCurrentPath.currectPathid).velocityx,
								 pathobj.PathList.get(npo.getUserData().mCurrentPath.currectPathid).velocityy);
				
				this.mPathItem.put(npo.getId(), npo);
			}
			
			
		}
	}
	
	/**
	 * The path is set and its counters reset, as in setItemMovePath. The velocity is applied
	 * on the next Step.
	 */
	public void setItemRealMovePath(String id, GamePath pathobj)
	{
		if(this.mWorldItems.get(id)!=null)
		{
			if(pathobj != null)
			{
					Log.d("NonPhysicsEngine.setItemMovePath",""+id+" "+pathobj.Id);
					NonPhysicsObject npo = this.mWorldItems.get(id);
					npo.getUserData().mCurrentPath.loopTime = 0;
					npo.getUserData().mCurrentPath.currectPathid = 0;
					npo.getUserData().mCurrentPath.currectPathTime =0;
					npo.getUserData().mCurrentPath.Path = pathobj;
					this.mPathItem.put(npo.getId(), npo);
				}
		}
		
	}

	private boolean CheckItemInArea(NonPhysicsObject b, float lowerX,
			float lowerY, float upperX, float upperY) {

		// type 2: circle
		if (b.getType() == 2) {
			// A circle counts as inside when its centre lies within 0.7 of its radius beyond the
			// area on both axes.
			float r = (float) (b.getRadius() * 0.7f);

			Vector2 pos = b.getWorldCenter();
			if (pos.x >= lowerX - r && pos.x <= upperX + r) {
				if (pos.y >= lowerY - r && pos.y <= upperY + r) {
					return true;
				}

			}
		// type 1: polygon
		} else if (b.getType() == 1) {
			// The reach of a polygon is 0.7 times half its diagonal; 6 by 8 gives diagonal 10,
			// half 5, reach 3.5.
			float r = (float) ((Math.sqrt(b.getWidth() * b.getWidth()
					+ b.getHeight() * b.getHeight()) / 2) * 0.7f);

			Vector2 pos = b.getWorldCenter();
			if (pos.x >= lowerX - r && pos.x <= upperX + r) {
				if (pos.y >= lowerY - r && pos.y <= upperY + r) {
					return true;
				}

			}
		}
		// Any other type is never reported as inside the area.
		return false;
	}

	

}
