/*
 * Computes text scale factors for named fonts and converts screen points to a bottom-up frame.
 * getTextScale first matches a fixed list of names, then falls back to the fontScales map, then
 * multiplies by the engine's horizontal scale when that exceeds 1. fontScales is shared static
 * state that callers fill for names the list lacks.
 */
package com.bratevia.game.util;

import android.graphics.PointF;

import com.bratevia.game.engine.manager.game.core.GameEngine;
import com.bratevia.game.exception.GameException;

import java.util.HashMap;

public final class TextSizeUtil
{
	/**
	 * Values must be Float; a missing name gives 1.0, and any other value type fails the cast and
	 * also gives 1.0. Only consulted for names not matched by the chain in getTextScale.
	 */
	public static HashMap<String, Object> fontScales = new HashMap<>();
	/**
	 * Flips y into a bottom-up frame as height - y, so (10, 30, 480) gives (10, 450).
	 */
	public static PointF toPointF(int x, int y, int height)
	{
		PointF point = new PointF();

		point.x = x;
		point.y = height - y;
		return point;
	}
	public static float getTextScale(String fontName)
	{
		// Scales are point sizes over 160, so "ty_all24" gives 120/160 = 0.75. Every branch below
		// assigns fontScale, so this starting value is never returned.
		float fontScale = 120 / 160.0f;
		// fontName must not be null, since equals is called on it outside any try block.
		if(fontName.equals("ty_all18"))
		{
			fontScale = 90 / 160.0f;
		}else if (fontName.equals("ty_all20"))
		{
			fontScale = 100 / 160.0f;
		}else if (fontName.equals("ty_all22"))
		{
			fontScale = 110 / 160.0f;
		}else if (fontName.equals("ty_all24"))
		{
			fontScale = 120 / 160.0f;
		}else if (fontName.equals("ty_all26"))
		{
			fontScale = 130 / 160.0f;
		}else if (fontName.equals("ty_all28"))
		{
			fontScale = 140 / 160.0f;
		}else if (fontName.equals("all_cardnames"))
		{
			fontScale = 120 / 160.0f;
		}else if (fontName.equals("all_cardnames40"))
		{
			fontScale = 200 / 160.0f;
		}else if (fontName.equals("all_carddes"))
		{
			fontScale = 110 / 160.0f;
		}else if (fontName.equals("all_insnames"))
		{
			fontScale = 140 / 160.0f;
		}else if (fontName.equals("all_stagenames"))
		{
			fontScale = 140 / 160.0f;
		}else if (fontName.equals("all_skillnames"))
		{
			fontScale = 110 / 160.0f;
		}else if (fontName.equals("all_skillnames35"))
		{
			fontScale = 175 / 160.0f;
		}else if (fontName.equals("all_skilldes"))
		{
			fontScale = 110 / 160.0f;
		}else if (fontName.equals("all_tasknames"))
		{
			fontScale = 130 / 160.0f;
		}else if (fontName.equals("all_taskdes"))
		{
			fontScale = 120 / 160.0f;
		}else if (fontName.equals("all_zhanzhennames"))
		{
			fontScale = 140 / 160.0f;
		}else if (fontName.equals("all_zhanzhendes"))
		{
			fontScale = 130 / 160.0f;
		}else if (fontName.equals("all_mailtitle"))
		{
			fontScale = 130 / 160.0f;
		}else if (fontName.equals("all_mailbody"))
		{
			fontScale = 130 / 160.0f;
		}
		else if (fontName.equals("all_medalname"))
		{
			fontScale = 120 / 160.0f;
		}else if (fontName.equals("all_medalcon"))
		{
			fontScale = 110 / 160.0f;
		}else if (fontName.equals("all_medaleff"))
		{
			fontScale = 110 / 160.0f;
		}
		else if (fontName.equals("db_all22"))
		{
			fontScale = 110 / 160.0f;
		}
		else if (fontName.equals("db_all24"))
		{
			fontScale = 120 / 160.0f;
		}
		else if (fontName.equals("db_all26"))
		{
			fontScale = 130 / 160.0f;
		}
		else if (fontName.equals("db_all28"))
		{
			fontScale = 140 / 160.0f;
		}else if (fontName.equals("feedbackinfo"))
		{
			fontScale = 130 / 160.0f;
		}
		
		else
			try
			{
				// An unlisted name with no map entry gets 1.0 here; map entries never override a
				// name matched above.
				fontScale = fontScales.get(fontName) == null ? 1.0F : (Float) fontScales.get(fontName);
			}
		catch (Exception e)
		{
			e.printStackTrace();
			fontScale = 1.0F;
		}

		// Screen scale is applied only when it enlarges the text
		float screenScale = 1.0F;
		// If the engine lookup throws, screenScale stays 1.0 and the font scale is used alone.
		try
		{
			// With scaleX 1.5, "ty_all20" gives 100/160 × 1.5 = 0.9375; with scaleX 0.8 the screen
			// scale stays 1.0 and the result is 0.625.
			if (!(GameEngine.getInstance().getScaleX() <= screenScale))
				screenScale = GameEngine.getInstance().getScaleX();
		}
		catch (GameException e)
		{
			e.printStackTrace();
		}
		return fontScale * screenScale;
	}
}
