/*
 * Intercepts layout inflation for one activity and swaps a fixed set of widget tags for their Skin
 * subclasses, which record resource ids for night-mode reapplication. Other tags go to the
 * AppCompat delegate's createView; if that yields null, the inflater builds the class by name.
 * Each view created with a SkinRecyclerView as its direct parent is also recorded on that parent,
 * so the recycler view can reskin item views that DarkModeManager's tree walk does not enter.
 */
package com.ixratia.lib.skinhelper.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.ixratia.lib.skinhelper.view.SkinButton;
import com.ixratia.lib.skinhelper.view.SkinCheckBox;
import com.ixratia.lib.skinhelper.view.SkinConstraintLayout;
import com.ixratia.lib.skinhelper.view.SkinEditText;
import com.ixratia.lib.skinhelper.view.SkinFrameLayout;
import com.ixratia.lib.skinhelper.view.SkinImageView;
import com.ixratia.lib.skinhelper.view.SkinLinearLayout;
import com.ixratia.lib.skinhelper.view.SkinRadioButton;
import com.ixratia.lib.skinhelper.view.SkinRadioGroup;
import com.ixratia.lib.skinhelper.view.SkinRecyclerView;
import com.ixratia.lib.skinhelper.view.SkinRelativeLayout;
import com.ixratia.lib.skinhelper.view.SkinScrollView;
import com.ixratia.lib.skinhelper.view.SkinTextView;
import com.ixratia.lib.skinhelper.view.SkinToolbar;
import com.ixratia.lib.skinhelper.view.SkinView;

class SkinLayoutFactory implements LayoutInflater.Factory2 {

  private AppCompatActivity activity;

  private SkinLayoutFactory(AppCompatActivity activity) {
    this.activity = activity;
  }

  /** 仅在LayoutInflater还没有Factory/Factory2时才setFactory2 */
  static void install(AppCompatActivity activity) {
    // LayoutInflater throws if a factory is set a second time, so this installs only when neither
    // kind is present; otherwise the existing factory keeps handling inflation and no Skin views
    // are made.
    if (LayoutInflater.from(activity).getFactory2() == null && LayoutInflater.from(activity).getFactory() == null) {
      LayoutInflater.from(activity).setFactory2(new SkinLayoutFactory(activity));
    }
  }

  @Override
  public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

    // Used for the default branch so tags not listed below still get AppCompat's widget
    // substitution.
    AppCompatDelegate delegate = activity.getDelegate();
    View view;

    // Matching is on the exact tag text: a plain RadioButton tag falls to the default branch, and
    // ConstraintLayout, RecyclerView, Toolbar and the radio button must be written with the full
    // names shown to be swapped.
    switch (name) {
      case "TextView"://TextView
        view = new SkinTextView(context, attrs);
        break;
      case "EditText"://EditText
        view = new SkinEditText(context, attrs);
        break;
      case "Button"://Button
        view = new SkinButton(context, attrs);
        break;
      case "ImageView"://ImageView
        view = new SkinImageView(context, attrs);
        break;
      case "LinearLayout"://LinearLayout
        view = new SkinLinearLayout(context, attrs);
        break;
      case "FrameLayout"://FrameLayout
        view = new SkinFrameLayout(context, attrs);
        break;
      case "RelativeLayout":
        view = new SkinRelativeLayout(context, attrs);
        break;
      case "androidx.constraintlayout.widget.ConstraintLayout":
        view = new SkinConstraintLayout(context, attrs);
        break;
      case "View":
        view = new SkinView(context, attrs);
        break;
      case "ScrollView":
        view = new SkinScrollView(context, attrs);
        break;
      case "androidx.recyclerview.widget.RecyclerView":
        view = new SkinRecyclerView(context, attrs);
        break;
      case "androidx.appcompat.widget.Toolbar":
        view = new SkinToolbar(context, attrs);
        break;
      case "CheckBox"://CheckBox
        view = new SkinCheckBox(context, attrs);
        break;
      case "androidx.appcompat.widget.AppCompatRadioButton"://RadioButton
        view = new SkinRadioButton(context, attrs);
        break;
      case "RadioGroup":
        view = new SkinRadioGroup(context, attrs);
        break;
      default:
        view = delegate.createView(parent, name, context, attrs);
        break;
    }

    // When the delegate returns null, the class is built directly by name.
    if (view == null) {
      view = createFallbackView(context, name, attrs);
    }
    // 是为了自定义控件处理
    if (parent instanceof SkinRecyclerView) {
      ((SkinRecyclerView) parent).addChildView(view);
    }

    return view;
  }

  private View createFallbackView(Context context, String name, AttributeSet attrs) {
    View view = null;
    try {
      // If the class name does not contain a dot, it is in the android.view or android.widget package
      if (-1 == name.indexOf('.')) {
        // The bare "View" tag is tried in android.view first; every other unqualified name is
        // looked up in android.widget.
        if ("View".equals(name)) {//内置View
          view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
        }
        if (view == null) {
          view = LayoutInflater.from(context).createView(name, "android.widget.", attrs);
        }
      } else {
        // Fully qualified class name
        view = LayoutInflater.from(context).createView(name, null, attrs);
      }
    } catch (Exception e) {
      // A failed construction is printed and swallowed, leaving null so LayoutInflater falls back
      // to its own view creation.
      e.printStackTrace();
    }
    return view;
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    // LayoutInflater calls the four-argument overload on a Factory2, so returning null here leaves
    // creation to the inflater.
    return null;
  }
}
