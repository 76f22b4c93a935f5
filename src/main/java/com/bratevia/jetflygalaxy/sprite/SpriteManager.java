package com.bratevia.jetflygalaxy.sprite;

import com.bratevia.game.core.entity.SpriteEntity;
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
	public final void updateSprite(SpriteEntity local2)
	{
		if (this.sprites.get(local2.id) != null)
		{
			((SpriteEntity) this.sprites.get(local2.id)).imageName = local2.imageName;
			((SpriteEntity) this.sprites.get(local2.id)).width = local2.width;
			((SpriteEntity) this.sprites.get(local2.id)).height = local2.height;
			((SpriteEntity) this.sprites.get(local2.id)).x = local2.x;
			((SpriteEntity) this.sprites.get(local2.id)).y = local2.y;
			((SpriteEntity) this.sprites.get(local2.id)).offsetX = local2.offsetX;
			((SpriteEntity) this.sprites.get(local2.id)).offsetY = local2.offsetY;
		} else
			this.sprites.put(local2.id, local2);
	}

    public final void moveSprite(String paramString, float offsetX, float offsetY)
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
    public final void putSprite(String paramString1, String paramString2, float paramString3)
	{
		if (this.sprites.get(paramString1) != null)
		{
			SpriteEntity local1 = (SpriteEntity) this.sprites.get(paramString1);
			local1.imageName = paramString2;
			local1.id = paramString1;
			local1.width = 854.0F;
			local1.height = 480.0F;
			local1.x = paramString3;
			local1.y = 240.0F;
			local1.offsetX = 0.0F;
			local1.offsetY = 0.0F;
			local1.flipped = false;
		} else
		{
			SpriteEntity local1 = new SpriteEntity();
			local1.imageName = paramString2;
			local1.id = paramString1;
			local1.width = 854.0F;
			local1.height = 480.0F;
			local1.x = paramString3;
			local1.y = 240.0F;
			local1.offsetX = 0.0F;
			local1.offsetY = 0.0F;
			local1.flipped = false;
			this.sprites.put(paramString1, local1);
		}
	}

	/**
	 * Width 854 at x 360, with height, y and offsetY taken from the arguments. Unlike putSprite,
	 * reuse leaves flipped as it was.
	 */
	public final void putSpriteAt(String paramString1, String paramString2,
			float paramFloat1, float paramFloat2, float paramFloat3)
	{
		if (this.sprites.get(paramString1) != null)
		{
			SpriteEntity local1 = (SpriteEntity) this.sprites.get(paramString1);
			local1.imageName = paramString2;
			local1.id = paramString1;
			local1.width = 854.0F;
			local1.height = paramFloat1;
			local1.x = 360.0F;
			local1.y = paramFloat2;
			local1.offsetX = 0.0F;
			local1.offsetY = paramFloat3;
		} else
		{
			SpriteEntity local1 = new SpriteEntity();
			local1.imageName = paramString2;
			local1.id = paramString1;
			local1.width = 854.0F;
			local1.height = paramFloat1;
			local1.x = 360.0F;
			local1.y = paramFloat2;
			local1.offsetX = 0.0F;
			local1.offsetY = paramFloat3;
			this.sprites.put(paramString1, local1);
		}
	}

	public final boolean hasSprite(String paramString)
	{
		return this.sprites.containsKey(paramString);
	}

	/**
	 * Returns a new array ordered x, y, width, height. Values are all zero before the first query
	 * and after clearSprites.
	 */
	public final float[] getViewport()
	{
		return new float[]
		{ this.viewX, this.viewY, this.viewWidth, this.viewHeight };
	}

	public final void clearSprites()
	{
		this.visibleSprites.clear();
		this.sprites.clear();
		this.viewX = 0.0F;
		this.viewY = 0.0F;
		this.viewWidth = 0.0F;
		this.viewHeight = 0.0F;
	}

	public final void removeSprite(String paramString)
	{
		this.sprites.remove(paramString);
	}
}
