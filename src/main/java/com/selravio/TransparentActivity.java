/*
 * Dialog that holds a message and optional link in a bundle and, when onCreateDialog is called,
 * shows an alert with Cancel and, if the link is non-empty, a View button that opens it.
 */
package com.selravio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class TransparentActivity extends Dialog {
	/**
	 * Static, so every new instance replaces the bundle seen by all instances.
	 */
	static Bundle mbundle;
	Context context;

	public TransparentActivity(Context context, Bundle bundle) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.activity_transparent);
		mbundle = bundle;
		this.context = context;


	}

	/**
	 * Does nothing when the bundle is null; the alert is built on the stored context, and both of
	 * its buttons cancel this dialog as well.
	 */
	public void onCreateDialog() {


		if (mbundle != null) {

			final String msg = mbundle.getString("msg");
			final String url = mbundle.getString("url");
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Urdu Activity Book");

			// Add the buttons
			builder.setMessage(msg);
			if (url != null && url.length() > 0) {
				builder.setPositiveButton("View",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								context.startActivity(intent);
								cancel();

							}
						});
			}
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							cancel();
						}
					});

			// Create and show the AlertDialog
			builder.show();
		}

	}

}
