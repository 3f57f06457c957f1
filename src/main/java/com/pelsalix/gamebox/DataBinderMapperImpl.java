/*
 * Turns a layout resource id plus an inflated root view into the matching generated binding
 * object. A layout id is first mapped to a small internal constant, then a switch checks that the
 * root view's tag equals the expected "layout/<name>_0" string before building the binding. The
 * reverse path, getLayoutId, maps such a tag string back to the resource id. convertBrIdToString
 * names BR property ids, and collectDependencies hands back one base-adapters mapper. All tables
 * are static and filled once. The two nested holder classes are set up by the JVM only on their
 * first use.
 */
package com.pelsalix.gamebox;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.pelsalix.gamebox.databinding.ActivityBillBindingImpl;
import com.pelsalix.gamebox.databinding.ActivityDealBindingImpl;
import com.pelsalix.gamebox.databinding.ActivityForgetPwdBindingImpl;
import com.pelsalix.gamebox.databinding.ActivityGameDetailBindingImpl;
import com.pelsalix.gamebox.databinding.ActivityQuickLoginBindingImpl;
import com.pelsalix.gamebox.databinding.ActivityTestBindingImpl;
import com.pelsalix.gamebox.databinding.ActivityTestDownloadListBindingImpl;
import com.pelsalix.gamebox.databinding.ActivityVipBindingImpl;
import com.pelsalix.gamebox.databinding.ItemTaskBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Internal constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean a layout that this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYBILL = 1;

  private static final int LAYOUT_ACTIVITYDEAL = 2;

  private static final int LAYOUT_ACTIVITYFORGETPWD = 3;

  private static final int LAYOUT_ACTIVITYGAMEDETAIL = 4;

  private static final int LAYOUT_ACTIVITYQUICKLOGIN = 5;

  private static final int LAYOUT_ACTIVITYTEST = 6;

  private static final int LAYOUT_ACTIVITYTESTDOWNLOADLIST = 7;

  private static final int LAYOUT_ACTIVITYVIP = 8;

  private static final int LAYOUT_ITEMTASK = 9;

  /**
   * Sized for its nine entries, one per bound layout. Keys are resource ids and values are the
   * internal constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelsalix.gamebox.R.layout.activity_bill, LAYOUT_ACTIVITYBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelsalix.gamebox.R.layout.activity_deal, LAYOUT_ACTIVITYDEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelsalix.gamebox.R.layout.activity_forget_pwd, LAYOUT_ACTIVITYFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelsalix.gamebox.R.layout.activity_game_detail, LAYOUT_ACTIVITYGAMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelsalix.gamebox.R.layout.activity_quick_login, LAYOUT_ACTIVITYQUICKLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelsalix.gamebox.R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelsalix.gamebox.R.layout.activity_test_download_list, LAYOUT_ACTIVITYTESTDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelsalix.gamebox.R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelsalix.gamebox.R.layout.item_task, LAYOUT_ITEMTASK);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For a layout id that is not in the table, this yields 0, the branch below is skipped, and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view with no tag cannot be matched to a binding, so it fails at once instead of
      // falling through to the tag checks.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBILL: {
          // Only the exact "_0" tag is accepted here. Any other tag on this layout's root,
          // including a non-string object, reaches the IllegalArgumentException below, and the
          // message carries the received value.
          if ("layout/activity_bill_0".equals(tag)) {
            return new ActivityBillBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEAL: {
          if ("layout/activity_deal_0".equals(tag)) {
            return new ActivityDealBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_deal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPWD: {
          if ("layout/activity_forget_pwd_0".equals(tag)) {
            return new ActivityForgetPwdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMEDETAIL: {
          if ("layout/activity_game_detail_0".equals(tag)) {
            return new ActivityGameDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUICKLOGIN: {
          if ("layout/activity_quick_login_0".equals(tag)) {
            return new ActivityQuickLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_quick_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTDOWNLOADLIST: {
          if ("layout/activity_test_download_list_0".equals(tag)) {
            return new ActivityTestDownloadListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_download_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASK: {
          if ("layout/item_task_0".equals(tag)) {
            return new ItemTaskBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_task is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown, since every case of a known id either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only when the tag was found, and a missing tag gives 0. For example,
    // "layout/item_task_0" yields R.layout.item_task, which INTERNAL_LAYOUT_ID_LOOKUP then turns
    // into 9.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any id other than 0 to 5 comes back as
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency that is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The holder keeps the name table out of memory until convertBrIdToString first runs. Its
   * entries mirror the constants in BR one for one.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "game");
      sKeys.put(2, "data");
      sKeys.put(3, "nickname");
      sKeys.put(4, "avatar");
      sKeys.put(5, "username");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder compares against, so a tag accepted there
   * also resolves here to its layout resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);
    static {
      sKeys.put("layout/activity_bill_0", com.pelsalix.gamebox.R.layout.activity_bill);
      sKeys.put("layout/activity_deal_0", com.pelsalix.gamebox.R.layout.activity_deal);
      sKeys.put("layout/activity_forget_pwd_0", com.pelsalix.gamebox.R.layout.activity_forget_pwd);
      sKeys.put("layout/activity_game_detail_0", com.pelsalix.gamebox.R.layout.activity_game_detail);
      sKeys.put("layout/activity_quick_login_0", com.pelsalix.gamebox.R.layout.activity_quick_login);
      sKeys.put("layout/activity_test_0", com.pelsalix.gamebox.R.layout.activity_test);
      sKeys.put("layout/activity_test_download_list_0", com.pelsalix.gamebox.R.layout.activity_test_download_list);
      sKeys.put("layout/activity_vip_0", com.pelsalix.gamebox.R.layout.activity_vip);
      sKeys.put("layout/item_task_0", com.pelsalix.gamebox.R.layout.item_task);
    }
  }
}
