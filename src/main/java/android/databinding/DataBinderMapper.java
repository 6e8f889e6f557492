/*
 * Maps layout resource ids and layout tag strings to the binding classes of this app's layouts,
 * and maps binding ids to their names. getLayoutId turns a root view tag such as
 * "layout/activity_main_0" into a layout id. getDataBinder turns that id plus an inflated view
 * into the matching binding by calling that binding's static bind method. Ids or tags it does not
 * know give null or 0 rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.evvalor.metoo.R;
import com.evvalor.metoo.databinding.ActivityGallaryBinding;
import com.evvalor.metoo.databinding.ActivityIntroBinding;
import com.evvalor.metoo.databinding.ActivityMainBinding;
import com.evvalor.metoo.databinding.ActivityMenuCharacterBinding;
import com.evvalor.metoo.databinding.ActivityPincodeBinding;
import com.evvalor.metoo.databinding.ActivityPincodeIntroBinding;
import com.evvalor.metoo.databinding.ActivitySettingLockBinding;
import com.evvalor.metoo.databinding.FragmentIntroBinding;
import com.evvalor.metoo.databinding.LayoutBalloonBinding;

class DataBinderMapper {
  /**
   * Package-visible constant holding the JELLY_BEAN API level.
   */
  final static int TARGET_MIN_SDK = android.os.Build.VERSION_CODES.JELLY_BEAN;

  public DataBinderMapper() {
  }

  /**
   * Each case hands the view to the one binding class for that layout. A layout id with no case
   * falls through and returns the still-null binding, so callers get null rather than an
   * exception.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    ViewDataBinding binding = null;
    switch(layoutId) {
      case  com.evvalor.metoo.R.layout.activity_gallary: {
        return ActivityGallaryBinding.bind(view, bindingComponent);
      }
      case  com.evvalor.metoo.R.layout.activity_intro: {
        return ActivityIntroBinding.bind(view, bindingComponent);
      }
      case  com.evvalor.metoo.R.layout.activity_main: {
        return ActivityMainBinding.bind(view, bindingComponent);
      }
      case  com.evvalor.metoo.R.layout.activity_menu_character: {
        return ActivityMenuCharacterBinding.bind(view, bindingComponent);
      }
      case  com.evvalor.metoo.R.layout.activity_pincode: {
        return ActivityPincodeBinding.bind(view, bindingComponent);
      }
      case  com.evvalor.metoo.R.layout.activity_pincode_intro: {
        return ActivityPincodeIntroBinding.bind(view, bindingComponent);
      }
      case  com.evvalor.metoo.R.layout.activity_setting_lock: {
        return ActivitySettingLockBinding.bind(view, bindingComponent);
      }
      case  com.evvalor.metoo.R.layout.fragment_intro: {
        return FragmentIntroBinding.bind(view, bindingComponent);
      }
      case  com.evvalor.metoo.R.layout.layout_balloon: {
        return LayoutBalloonBinding.bind(view, bindingComponent);
      }
    }
    return binding;
  }

  /**
   * No layout is mapped for a set of several root views, so this returns null for every layout id.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Returns 0 for a null tag and for any tag not listed, so 0 means no known layout. Switching on
   * the hash first narrows the tag to one candidate. The equals check in each case then rejects a
   * different string that happens to share that hash, and such a string breaks out and also ends
   * at 0.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
      case -1874245051: {
        if(tag.equals("layout/activity_menu_character_0")) {
          return  com.evvalor.metoo.R.layout.activity_menu_character;
        }
        break;
      }
      case 1378869810: {
        if(tag.equals("layout/activity_intro_0")) {
          return  com.evvalor.metoo.R.layout.activity_intro;
        }
        break;
      }
      case 629670003: {
        if(tag.equals("layout/fragment_intro_0")) {
          return  com.evvalor.metoo.R.layout.fragment_intro;
        }
        break;
      }
      case 1688044116: {
        if(tag.equals("layout/activity_gallary_0")) {
          return  com.evvalor.metoo.R.layout.activity_gallary;
        }
        break;
      }
      case 893274632: {
        if(tag.equals("layout/activity_pincode_0")) {
          return  com.evvalor.metoo.R.layout.activity_pincode;
        }
        break;
      }
      case 1137206: {
        if(tag.equals("layout/activity_setting_lock_0")) {
          return  com.evvalor.metoo.R.layout.activity_setting_lock;
        }
        break;
      }
      case -1126303344: {
        if(tag.equals("layout/layout_balloon_0")) {
          return  com.evvalor.metoo.R.layout.layout_balloon;
        }
        break;
      }
      case -1935601931: {
        if(tag.equals("layout/activity_pincode_intro_0")) {
          return  com.evvalor.metoo.R.layout.activity_pincode_intro;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return  com.evvalor.metoo.R.layout.activity_main;
        }
        break;
      }
    }
    return 0;
  }

  /**
   * Indexes sKeys by binding id. With its single entry, id 0 gives "_all", while a negative id or
   * any id from 1 up gives null instead of throwing.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holds binding id names in id order, so each index equals the matching BR constant, as with
   * _all at 0.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"};
  }
}
