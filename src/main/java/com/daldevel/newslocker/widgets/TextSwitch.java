/*
 * Compound view that inflates a layout holding a title, image, description, switch and arrow into
 * itself, keeps public references to those children, and fills them from XML attributes.
 * Construction runs init, which inflates and looks up the children before setAttributeValues
 * writes into them; when built from XML with no description text, the description is hidden.
 */
package com.daldevel.newslocker.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.newslocker.R;

public class TextSwitch extends FrameLayout {
  public SwitchCompat switchCompat;
  public TextView description;
  public TextView title;
  public ImageView mTitleImage;
  public TextSwitch(Context context) {
    super(context);
    init(context, null);
  }

  public TextSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context,attrs);
  }

  private LayoutInflater mLayoutInflater;
  public ImageView mIvArrow;

  private void init(Context context, AttributeSet attrs) {
    mLayoutInflater = LayoutInflater.from(context);
    // Attaching to this FrameLayout makes inflate return this view itself, so the findViewById
    // calls below search the inflated children.
    View view = mLayoutInflater.inflate(R.layout.text_switch, this,true);
    switchCompat = (SwitchCompat) view.findViewById(R.id.switchCompat);
    description = (TextView) view.findViewById(R.id.description);
    title = (TextView) view.findViewById(R.id.title);
      mIvArrow = (ImageView) view.findViewById(R.id.iv_arrow);
      mTitleImage=(ImageView) view.findViewById(R.id.image);
    // Must run after the lookups above, since every attribute case writes into those child views.
    setAttributeValues(context, attrs);
  }

  private void setAttributeValues(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextSwitch);
      for (
          int i = 0;
          i < typedArray.getIndexCount();
          i++) {
        // getIndex walks only attributes actually present in the XML, so children keep their
        // layout defaults for anything omitted.
        switch (typedArray.getIndex(i)) {
          case R.styleable.TextSwitch_checked:
            boolean checked = typedArray.getBoolean(R.styleable.TextSwitch_checked, false);
            switchCompat.setChecked(checked);
            break;
          case R.styleable.TextSwitch_title:
            CharSequence titleText = typedArray.getString(R.styleable.TextSwitch_title);
            if (!TextUtils.isEmpty(titleText))
              title.setText(titleText);
            break;
          case R.styleable.TextSwitch_description:
            CharSequence descText = typedArray.getText(R.styleable.TextSwitch_description);
            if (!TextUtils.isEmpty(descText))
              description.setText(descText);
            break;
          case R.styleable.TextSwitch_image:
            Drawable drawable = typedArray.getDrawable(R.styleable.TextSwitch_image);
            mTitleImage.setImageDrawable(drawable);
            break;
        }
      }
      typedArray.recycle();
      // Checked after all attributes are applied; only the XML constructor reaches this, so a view
      // built in code keeps its description visible.
      if (TextUtils.isEmpty(description.getText())) {
        description.setVisibility(View.GONE);
      }
    }

  }
}
