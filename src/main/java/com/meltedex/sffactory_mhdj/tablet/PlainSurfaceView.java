/*
 * Binds WheelView to the plain wheel drawable and three fixed numbers; HoroscopeActivity reads its
 * angle to pick a sign.
 */
package com.meltedex.sffactory_mhdj.tablet;

import android.content.Context;
import android.util.AttributeSet;

import com.meltedex.sffactory_mhdj.R;

public class PlainSurfaceView extends WheelView
{
  public PlainSurfaceView(Context context, AttributeSet attrs)
  {
    super(context,attrs, R.drawable.wheel,272,265,200);
  }

}
