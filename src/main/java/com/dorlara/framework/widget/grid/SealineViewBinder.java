/*
 * Binds a row value to a view for SimpleAdapter, handling rating bars, check boxes, buttons and
 * text views. CheckBox is tested before Button, and Button before TextView, because each is a
 * subclass of the next. Returning false hands the view back to SimpleAdapter's default binding.
 */
package com.dorlara.framework.widget.grid;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

/**
 *
 * 扩展的ViewBinder，多加一些数据类型
 *
 */
public class SealineViewBinder implements SimpleAdapter.ViewBinder 
{
	/* (non-Javadoc)
	 * @see android.widget.SimpleAdapter.ViewBinder#setViewValue(android.view.View, java.lang.Object, java.lang.String)
	 */
	@Override
	public boolean setViewValue(View viewItem, Object data, String textRepresentation) 
	{
		if (viewItem instanceof RatingBar)
		{
			RatingBar rb = (RatingBar) viewItem;
			
            if (data instanceof Float) 
            {
                Float value = (Float) data;
                rb.setRating(value);
            } 
            else 
            {
            	try
            	{
            		// Non-Float data is read from its text form, so "3.5" sets 3.5 stars, and
            		// unparsable text sets 0.
            		float f = Float.parseFloat(textRepresentation);
                	rb.setRating(f);
            	}
            	catch (NumberFormatException ex)
            	{
            		rb.setRating(0);
            	}
            }			
		}
		else if (viewItem instanceof CheckBox)
		{
			CheckBox cb = (CheckBox) viewItem;
			
            if (data instanceof Boolean) 
            {
            	boolean b = (Boolean) data;
            	cb.setChecked(b);
            } 
            else 
            {
            	// Text checks the box only when it is "true" in any case, "1" or "是". Any other
            	// text, such as "0" or "yes", unchecks it.
            	cb.setChecked(textRepresentation.equalsIgnoreCase("true") || 
            				  textRepresentation.equals("1") || 
            				  textRepresentation.equals("是"));
            }
		}
		else if (viewItem instanceof Button)
		{
			Button btn = (Button) viewItem;
			btn.setText(textRepresentation);
		}
		else if (viewItem instanceof TextView) 
        {
            TextView tv = (TextView) viewItem;
            tv.setText(textRepresentation);
        }
        else 
        {
            // Views such as ImageView reach here, and SimpleAdapter then tries its own binding.
            return false;
        }
		
		
		return true;
	}

}
