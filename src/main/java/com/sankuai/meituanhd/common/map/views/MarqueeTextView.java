/*
 * TextView with a setMarqueeText helper. The helper sets the text and, on API level 14 and above,
 * turns on the horizontal fading edge. It also writes 0 into the framework TextView's private
 * mMarqueeFadeMode field through reflection.
 */
package com.sankuai.meituanhd.common.map.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class MarqueeTextView extends TextView
{
  public MarqueeTextView(Context paramContext)
  {
    super(paramContext);
  }

  public MarqueeTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public MarqueeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public void setMarqueeText(CharSequence paramCharSequence)
  {
    setText(paramCharSequence);

    if (Build.VERSION.SDK_INT >= 14)
    {
      setHorizontalFadingEdgeEnabled(true);
      try
      {
        // The lookup is done on TextView.class because getDeclaredField only sees fields declared
        // by that exact class. If the field is absent or can't be set, the exception is printed,
        // and the text and fading edge already set stay in effect.
        Field localField = TextView.class.getDeclaredField("mMarqueeFadeMode");
        localField.setAccessible(true);
        localField.set(this, Integer.valueOf(0));
      }
      catch (NoSuchFieldException localNoSuchFieldException)
      {
        localNoSuchFieldException.printStackTrace();
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        localIllegalArgumentException.printStackTrace();
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
