/*
 * Binds WheelView to the dashboard_wheel drawable and three fixed numbers, leaving drawing and
 * rotation to WheelView.
 */
package com.meltedex.sffactory_mhdj.tablet;

import android.content.Context;
import android.util.AttributeSet;

import com.meltedex.sffactory_mhdj.R;

public class MainSurfaceView extends WheelView
{
  public MainSurfaceView(Context context, AttributeSet attrs)
  {
    super(context,attrs, R.drawable.dashboard_wheel,512,532,312);
  }

}
