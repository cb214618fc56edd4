package com.torrarel.paymentsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrarel.paymentsdk.R;

/**
 * View binding of the payment SDK's layout norbrsdk_main_fragment: the views that its screen looks up.
 */
public final class NorbrsdkMainFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  private NorbrsdkMainFragmentBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorbrsdkMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorbrsdkMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.norbrsdk_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorbrsdkMainFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new NorbrsdkMainFragmentBinding((android.widget.LinearLayout) rootView);
  }
}
