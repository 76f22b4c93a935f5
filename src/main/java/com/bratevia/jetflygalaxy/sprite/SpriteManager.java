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
	private float viewLeft;
	private float viewBottom;
	private float viewRight;
	private float viewTop;
	private ArrayList<SpriteEntity> visibleSprites = null;
	private LinkedHashMap<String, SpriteEntity> sprites = null;

	public SpriteManager()
	{
		this.visibleSprites = new ArrayList<>();
		this.sprites = new LinkedHashMap<>();
	}

	/**
	 * Returns every sprite, not a culled subset; the rectangle is only stored for getBounds. The
	 * same list is refilled on each call, so callers must copy it if they keep it.
	 */
	@Override
	public final ArrayList<SpriteEntity> getVisibleSprites(float left,
			float bottom, float right, float top)
	{
		this.viewLeft = left;
		this.viewBottom = bottom;
		this.viewRight = right;
		this.viewTop = top;
		this.visibleSprites.clear();
		this.visibleSprites.addAll(this.sprites.values());
		return this.visibleSprites;
	}

	/**
	 * For an existing id the stored object stays, only image and geometry are copied, and flipped
	 * is kept. A new id stores the given object itself.
	 */
	public final void add(SpriteEntity sprite)
	{
		if (this.sprites.get(sprite.name) != null)
		{
			this.sprites.get(sprite.name).texture = sprite.texture;
			this.sprites.get(sprite.name).width = sprite.width;
			this.sprites.get(sprite.name).height = sprite.height;
			this.sprites.get(sprite.name).x = sprite.x;
			this.sprites.get(sprite.name).y = sprite.y;
			this.sprites.get(sprite.name).parallaxX = sprite.parallaxX;
			this.sprites.get(sprite.name).parallaxY = sprite.parallaxY;
		} else
			this.sprites.put(sprite.name, sprite);
	}

    public final void move(String id, float offsetX, float offsetY)
    {
        // Unknown ids are ignored.
        if (this.sprites.get(id) != null)
        {
            // a coordinate at or beyond 100000 is left unchanged
            if (this.sprites.get(id).x >= 100000.0F)
                offsetX = 0.0F;

            if (this.sprites.get(id).y >= 100000.0F)
                offsetY = 0.0F;
            this.sprites.get(id).x += offsetX;
            this.sprites.get(id).y += offsetY;
        }
    }
    /**
     * Full-screen 854x480 sprite at y 240 where only x varies. An existing entry is reset in
     * place, including flipped.
     */
    public final void addAt(String id, String texture, float x)
	{
		if (this.sprites.get(id) != null)
		{
			SpriteEntity sprite = this.sprites.get(id);
			sprite.texture = texture;
			sprite.name = id;
			sprite.width = 854.0F;
			sprite.height = 480.0F;
			sprite.x = x;
			sprite.y = 240.0F;
			sprite.parallaxX = 0.0F;
			sprite.parallaxY = 0.0F;
			sprite.flipped = false;
		} else
		{
			SpriteEntity sprite = new SpriteEntity();
			sprite.texture = texture;
			sprite.name = id;
			sprite.width = 854.0F;
			sprite.height = 480.0F;
			sprite.x = x;
			sprite.y = 240.0F;
			sprite.parallaxX = 0.0F;
			sprite.parallaxY = 0.0F;
			sprite.flipped = false;
			this.sprites.put(id, sprite);
		}
	}

	/**
	 * Width 854 at x 360, with height, y and parallaxY taken from the arguments. Unlike addAt,
	 * reuse leaves flipped as it was.
	 */
	public final void addTiled(String id, String texture,
			float height, float y, float parallaxY)
	{
		if (this.sprites.get(id) != null)
		{
			SpriteEntity sprite = this.sprites.get(id);
			sprite.texture = texture;
			sprite.name = id;
			sprite.width = 854.0F;
			sprite.height = height;
			sprite.x = 360.0F;
			sprite.y = y;
			sprite.parallaxX = 0.0F;
			sprite.parallaxY = parallaxY;
		} else
		{
			SpriteEntity sprite = new SpriteEntity();
			sprite.texture = texture;
			sprite.name = id;
			sprite.width = 854.0F;
			sprite.height = height;
			sprite.x = 360.0F;
			sprite.y = y;
			sprite.parallaxX = 0.0F;
			sprite.parallaxY = parallaxY;
			this.sprites.put(id, sprite);
		}
	}

	public final boolean contains(String id)
	{
		return this.sprites.containsKey(id);
	}

	/**
	 * Returns a new array ordered left, bottom, right, top. Values are all zero before the first query
	 * and after clearSprites.
	 */
	public final float[] getBounds()
	{
		return new float[]
		{ this.viewLeft, this.viewBottom, this.viewRight, this.viewTop };
	}

	public final void clear()
	{
		this.visibleSprites.clear();
		this.sprites.clear();
		this.viewLeft = 0.0F;
		this.viewBottom = 0.0F;
		this.viewRight = 0.0F;
		this.viewTop = 0.0F;
	}

	public final void remove(String id)
	{
		this.sprites.remove(id);
	}
}
