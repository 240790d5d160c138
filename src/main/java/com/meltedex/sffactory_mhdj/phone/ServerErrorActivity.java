/*
 * Shows a static server-error layout, setting a 32-bit RGBA window format before inflating it; it
 * has no other logic.
 */
package com.meltedex.sffactory_mhdj.phone;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;

import com.meltedex.sffactory_mhdj.R;

/**
 * Classe de l'activité affichée lors d'une erreur serveur.
*/
public class ServerErrorActivity extends Activity {
	@Override
	public void  onCreate(Bundle savedInstanceState)  {
		getWindow().setFormat(PixelFormat.RGBA_8888);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erreurserv);
	}

}
