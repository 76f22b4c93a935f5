/*
 * Holds overlay items for drawing: keyed texts in mInfoMap, positioned bitmaps in mInfoBitmapList,
 * and timed texts that sit in both mTimeTextList and mInfoMap. setInfoText creates or updates a
 * keyed text, and addInfoTextForTime adds one that step fades out and then drops.
 * QueryItemsForDraw merges bitmaps and texts into one shared list.
 */
package com.bratevia.game.engines.advanceengine.info;

import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.interfaces.BaseEngineInterface;
import com.bratevia.game.engines.interfaces.EngineInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class InfoEngine implements EngineInterface, BaseEngineInterface {
	
	
	/**
	 * Reused output buffer that each QueryItemsForDraw call rebuilds, so a list returned earlier
	 * changes under the caller.
	 */
	private ArrayList<DrawItem> mItemList = null;
	private ArrayList<DrawItem> mInfoBitmapList = null;
	private HashMap<String, DrawItem> mInfoMap = null;
	private ArrayList<DrawItem> mTimeTextList = null;
	 
	
	public InfoEngine()
	{
		this.mItemList = new ArrayList<DrawItem>();
		this.mInfoBitmapList = new  ArrayList<DrawItem>();
		this.mInfoMap = new HashMap<String, DrawItem>();
		this.mTimeTextList = new ArrayList<DrawItem>();
	}
	

	public ArrayList<EventItem> QueryItems(float lowerX, float lowerY,
			float upperX, float upperY) {
		
		return null;
	}

	public ArrayList<DrawItem> QueryItemsForDraw(float lowerX, float lowerY,
			float upperX, float upperY) {
		// The bounds are not used; bitmaps come first, then every keyed text in map order.
		mItemList.clear();
		mItemList.addAll(mInfoBitmapList);
		mItemList.addAll(mInfoMap.values());
		return mItemList;
	}

	public void Reset() {
		mInfoMap.clear();
		mInfoBitmapList.clear();
		mItemList.clear();
		mTimeTextList.clear();
		
	}

	public void Dispose() {
		 mInfoMap.clear();
		 mInfoBitmapList.clear();
		 mItemList.clear();
		 mTimeTextList.clear();
		
	}

	public void Pause() {
		
		
	} 
	
	public void Resume() {
		
		
	}
	
	public void setInfoText(String id, String resourceid, String text,int colorint, float centerX, float centerY)
	{
		if(mInfoMap != null)
		{
			if(this.mInfoMap.get(id) != null)
			{
				// An existing item is updated in place, so its Id and its current fade alpha stay
				// as they were.
				this.mInfoMap.get(id).Text = text;
				this.mInfoMap.get(id).colorInt = colorint;
				this.mInfoMap.get(id).CenterX = centerX;
				this.mInfoMap.get(id).CenterY = centerY;
				this.mInfoMap.get(id).ResourceId = resourceid;
			}else
			{
				DrawItem di = new DrawItem();
				di.colorInt = colorint;
				di.CenterX = centerX;
				di.CenterY= centerY;
				di.Text = text;
				di.Id = id;
				di.ResourceId = resourceid;
				this.mInfoMap.put(id, di);
			}
		}
		
	}
	
	public void addInfoTextForTime(String id, String resourceid, String text,int colorint, float centerX, float centerY)
	{
			DrawItem di = new DrawItem();
			di.colorInt = colorint;
			di.CenterX = centerX;
			di.CenterY= centerY;
			di.Text = text;
			di.Id = id;
			di.ResourceId = resourceid;
			// If the id was already used, the map now points at this item while the earlier one
			// keeps fading in the list until step drops it.
			this.mTimeTextList.add(di);
			this.mInfoMap.put(id, di);
	}
	
	public void removeInfoText(String id)
	{
		// Only the map entry goes; a timed item with this id is no longer drawn but stays in
		// mTimeTextList until step removes it.
		this.mInfoMap.remove(id);
	}
	
	public void addInfoBitmap(String id,String resourceid, float CenterX, float CenterY)
	{
		if(this.mInfoBitmapList!=null)
		{
			DrawItem di = new DrawItem();
			di.CenterX = CenterX;
			di.CenterY = CenterY;
			di.Id = id;
			di.ResourceId = resourceid;
			// Bitmaps are only appended, never replaced by id, and leave only on Reset or Dispose.
			this.mInfoBitmapList.add(di);
		}
	}
	
	// Fades timed texts out and drops them once fully transparent
	public void step()
	{
		Iterator<DrawItem> it = this.mTimeTextList.iterator();
		while(it.hasNext())
		{
			DrawItem di = it.next();
			if(di.AlphaForCanvas <=0)
			{
				it.remove();
				// A newer text that took over the id stays.
				if (this.mInfoMap.get(di.Id) == di)
					this.mInfoMap.remove(di.Id);
			}else
			{
				// Alpha drops by 5 per call; from 10 it reads 5, then 0, and the third call
				// removes the item.
				di.AlphaForCanvas = di.AlphaForCanvas -5;
			}
		}
	}

	

}
