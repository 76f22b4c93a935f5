/*
 * Positive-button listener for the quit dialog; finishes the activity held by the handler it was
 * built with.
 */
package com.bratevia.jetflygalaxy;

import android.content.DialogInterface;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener
{
	final MainHandler handler;

	ExitClickListener(MainHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which)
	{
		handler.activity.finish();
	}
}
