/*
 * An EditText that keeps its caret at the end of the text. Whenever the selection collapses to a
 * single caret, it is moved after the last character. Range selections are left as they are.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint({"AppCompatCustomView"})
public class LastInputEditText
  extends EditText
{
  public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  public LastInputEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public LastInputEditText(Context context)
  {
    super(context);
  }
  
  protected void onSelectionChanged(int selStart, int selEnd)
  {
    super.onSelectionChanged(selStart, selEnd);
    // Only caret placements (start equal to end) are redirected. For example, tapping between the
    // 2nd and 3rd characters of "1234" moves the caret to 4.
    if (selStart == selEnd) {
      setSelection(getText().length());
    }
  }
}
