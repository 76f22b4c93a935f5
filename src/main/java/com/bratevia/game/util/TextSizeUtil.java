package com.bratevia.game.util;

import android.graphics.PointF;

import com.bratevia.game.engine.manager.game.core.GameEngine;
import com.bratevia.game.exception.GameException;

import java.util.HashMap;

public final class TextSizeUtil
{
	public static HashMap fontScales = new HashMap();
	/**
	 * Flips y into a bottom-up frame as paramInt3 - paramInt2, so (10, 30, 480) gives (10, 450).
	 */
	public static PointF toPointF(int paramInt1, int paramInt2, int paramInt3)
	{
		PointF localPointF = new PointF();

		localPointF.x = paramInt1;
		localPointF.y = (paramInt3 - paramInt2);
		return localPointF;
	}
	/**
	 * fontName must not be null, because equals is called on it first.
	 */
	public static float getTextScale(String fontName)
	{
		// Scales are point sizes over 160, so "ty_all24" gives 120/160 = 0.75. Every branch below
		// assigns f, so this starting value is never returned.
		float f = 120 / 160.0f;
		if(fontName.equals("ty_all18"))
		{
			f = 90 / 160.0f;
		}else if (fontName.equals("ty_all20"))
		{
			f = 100 / 160.0f;
		}else if (fontName.equals("ty_all22"))
		{
			f = 110 / 160.0f;
		}else if (fontName.equals("ty_all24"))
		{
			f = 120 / 160.0f;
		}else if (fontName.equals("ty_all26"))
		{
			f = 130 / 160.0f;
		}else if (fontName.equals("ty_all28"))
		{
			f = 140 / 160.0f;
		}else if (fontName.equals("all_cardnames"))
		{
			f = 120 / 160.0f;
		}else if (fontName.equals("all_cardnames40"))
		{
			f = 200 / 160.0f;
		}else if (fontName.equals("all_carddes"))
		{
			f = 110 / 160.0f;
		}else if (fontName.equals("all_insnames"))
		{
			f = 140 / 160.0f;
		}else if (fontName.equals("all_stagenames"))
		{
			f = 140 / 160.0f;
		}else if (fontName.equals("all_skillnames"))
		{
			f = 110 / 160.0f;
		}else if (fontName.equals("all_skillnames35"))
		{
			f = 175 / 160.0f;
		}else if (fontName.equals("all_skilldes"))
		{
			f = 110 / 160.0f;
		}else if (fontName.equals("all_tasknames"))
		{
			f = 130 / 160.0f;
		}else if (fontName.equals("all_taskdes"))
		{
			f = 120 / 160.0f;
		}else if (fontName.equals("all_zhanzhennames"))
		{
			f = 140 / 160.0f;
		}else if (fontName.equals("all_zhanzhendes"))
		{
			f = 130 / 160.0f;
		}else if (fontName.equals("all_mailtitle"))
		{
			f = 130 / 160.0f;
		}else if (fontName.equals("all_mailbody"))
		{
			f = 130 / 160.0f;
		}
		else if (fontName.equals("all_medalname"))
		{
			f = 120 / 160.0f;
		}else if (fontName.equals("all_medalcon"))
		{
			f = 110 / 160.0f;
		}else if (fontName.equals("all_medaleff"))
		{
			f = 110 / 160.0f;
		}
		else if (fontName.equals("db_all22"))
		{
			f = 110 / 160.0f;
		}
		else if (fontName.equals("db_all24"))
		{
			f = 120 / 160.0f;
		}
		else if (fontName.equals("db_all26"))
		{
			f = 130 / 160.0f;
		}
		else if (fontName.equals("db_all28"))
		{
			f = 140 / 160.0f;
		}else if (fontName.equals("feedbackinfo"))
		{
			f = 130 / 160.0f;
		}
		
		else
			try
			{
				// Names not listed above use the registered scale, or 1.0 if none is registered. A
				// value that is not a Float throws, and the catch also gives 1.0.
				f = fontScales.get(fontName) == null ? 1.0F : ((Float)fontScales.get(fontName)).floatValue();
			}
		catch (Exception localException)
		{
			localException.printStackTrace();
			f = 1.0F;
		}

		// Screen scale is applied only when it enlarges the text
		float f1 = 1.0F;
		// If the engine lookup throws, f1 stays 1.0 and the font scale is used alone.
		try
		{
			if (!(GameEngine.getInstance().getScaleX() <= f1))
				f1 = GameEngine.getInstance().getScaleX();
		}
		catch (GameException localGameException)
		{
			localGameException.printStackTrace();
		}
		// For example, "ty_all20" at screen scale 1.5 gives 0.625 * 1.5 = 0.9375.
		return f * f1;
	}
}
