/*
 * Negative-button listener for the quit dialog that does nothing, so the dialog simply closes and
 * the game continues.
 */
package com.bratevia.jetflygalaxy;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener
{
	final MainHandler handler;

	CancelClickListener(MainHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which)
	{
	}
}
