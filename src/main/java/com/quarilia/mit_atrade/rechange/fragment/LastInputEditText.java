package com.quarilia.mit_atrade.rechange.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint({"AppCompatCustomView"})
public class LastInputEditText
  extends EditText
{
  public LastInputEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public LastInputEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LastInputEditText(Context paramContext)
  {
    super(paramContext);
  }
  
  // Whenever the caret is collapsed, it is moved to the end, so typing always appends; a selected
  // range is left as it is.
  protected void onSelectionChanged(int paramInt1, int paramInt2)
  {
    super.onSelectionChanged(paramInt1, paramInt2);
    if (paramInt1 == paramInt2) {
      setSelection(getText().length());
    }
  }
}
