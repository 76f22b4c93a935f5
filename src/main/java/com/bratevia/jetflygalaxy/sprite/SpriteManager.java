package com.bratevia.jetflygalaxy.sprite;

import com.bratevia.game.engine.entity.SpriteEntity;
import com.bratevia.game.core.scene.layer.SpriteSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Keeps sprites keyed by id in insertion order, and that order is what getVisibleSprites returns.
 */
public final class SpriteManager extends SpriteSource
{
	private float viewX;
	private float viewY;
	private float viewWidth;
	private float viewHeight;
	private ArrayList visibleSprites = null;
	private LinkedHashMap sprites = null;

	public SpriteManager()
	{
		this.visibleSprites = new ArrayList();
		this.sprites = new LinkedHashMap();
	}

	/**
	 * Returns every sprite, not a culled subset; the rectangle is only stored for getViewport. The
	 * same list is refilled on each call, so callers must copy it if they keep it.
	 */
	@Override
	public final ArrayList getVisibleSprites(float paramFloat1,
			float paramFloat2, float paramFloat3, float paramFloat4)
	{
		this.viewX = paramFloat1;
		this.viewY = paramFloat2;
		this.viewWidth = paramFloat3;
		this.viewHeight = paramFloat4;
		this.visibleSprites.clear();
		this.visibleSprites.addAll(this.sprites.values());
		return this.visibleSprites;
	}

	/**
	 * For an existing id the stored object stays, only image and geometry are copied, and flipped
	 * is kept. A new id stores the given object itself.
	 */
	public final void add(SpriteEntity local2)
	{
		if (this.sprites.get(local2.name) != null)
		{
			((SpriteEntity) this.sprites.get(local2.name)).texture = local2.texture;
			((SpriteEntity) this.sprites.get(local2.name)).width = local2.width;
			((SpriteEntity) this.sprites.get(local2.name)).height = local2.height;
			((SpriteEntity) this.sprites.get(local2.name)).x = local2.x;
			((SpriteEntity) this.sprites.get(local2.name)).y = local2.y;
			((SpriteEntity) this.sprites.get(local2.name)).parallaxX = local2.parallaxX;
			((SpriteEntity) this.sprites.get(local2.name)).parallaxY = local2.parallaxY;
		} else
			this.sprites.put(local2.name, local2);
	}

    public final void move(String paramString, float offsetX, float offsetY)
    {
        float f2 = 0.0F;
        // Unknown ids are ignored.
        if (this.sprites.get(paramString) != null)
        {
            // a coordinate at or beyond 100000 is left unchanged
            float f1 = offsetX;
            if (((SpriteEntity) this.sprites.get(paramString)).x >= 100000.0F)
                f1 = 0.0F;

            if (((SpriteEntity) this.sprites.get(paramString)).y >= 100000.0F)
                offsetY = f2;
            ((SpriteEntity) this.sprites.get(paramString)).x += f1;
            ((SpriteEntity) this.sprites.get(paramString)).y = (offsetY + ((SpriteEntity) this.sprites.get(paramString)).y);
        }
    }
    /**
     * Full-screen 854x480 sprite at y 240 where only x varies. An existing entry is reset in
     * place, including flipped.
     */
    public final void addAt(String paramString1, String paramString2, float paramString3)
	{
		if (this.sprites.get(paramString1) != null)
		{
			SpriteEntity local1 = (SpriteEntity) this.sprites.get(paramString1);
			local1.texture = paramString2;
			local1.name = paramString1;
			local1.width = 854.0F;
			local1.height = 480.0F;
			local1.x = paramString3;
			local1.y = 240.0F;
			local1.parallaxX = 0.0F;
			local1.parallaxY = 0.0F;
			local1.flipped = false;
		} else
		{
			SpriteEntity local1 = new SpriteEntity();
			local1.texture = paramString2;
			local1.name = paramString1;
			local1.width = 854.0F;
			local1.height = 480.0F;
			local1.x = paramString3;
			local1.y = 240.0F;
			local1.parallaxX = 0.0F;
			local1.parallaxY = 0.0F;
			local1.flipped = false;
			this.sprites.put(paramString1, local1);
		}
	}

	/**
	 * Width 854 at x 360, with height, y and offsetY taken from the arguments. Unlike putSprite,
	 * reuse leaves flipped as it was.
	 */
	public final void addTiled(String paramString1, String paramString2,
			float paramFloat1, float paramFloat2, float paramFloat3)
	{
		if (this.sprites.get(paramString1) != null)
		{
			SpriteEntity local1 = (SpriteEntity) this.sprites.get(paramString1);
			local1.texture = paramString2;
			local1.name = paramString1;
			local1.width = 854.0F;
			local1.height = paramFloat1;
			local1.x = 360.0F;
			local1.y = paramFloat2;
			local1.parallaxX = 0.0F;
			local1.parallaxY = paramFloat3;
		} else
		{
			SpriteEntity local1 = new SpriteEntity();
			local1.texture = paramString2;
			local1.name = paramString1;
			local1.width = 854.0F;
			local1.height = paramFloat1;
			local1.x = 360.0F;
			local1.y = paramFloat2;
			local1.parallaxX = 0.0F;
			local1.parallaxY = paramFloat3;
			this.sprites.put(paramString1, local1);
		}
	}

	public final boolean contains(String paramString)
	{
		return this.sprites.containsKey(paramString);
	}

	/**
	 * Returns a new array ordered x, y, width, height. Values are all zero before the first query
	 * and after clearSprites.
	 */
	public final float[] getBounds()
	{
		return new float[]
		{ this.viewX, this.viewY, this.viewWidth, this.viewHeight };
	}

	public final void clear()
	{
		this.visibleSprites.clear();
		this.sprites.clear();
		this.viewX = 0.0F;
		this.viewY = 0.0F;
		this.viewWidth = 0.0F;
		this.viewHeight = 0.0F;
	}

	public final void remove(String paramString)
	{
		this.sprites.remove(paramString);
	}
}
