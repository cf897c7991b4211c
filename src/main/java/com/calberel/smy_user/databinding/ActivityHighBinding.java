/*
 * Binds seven views of R.layout.activity_high beneath a CoordinatorLayout root: one EditText, two
 * LinearLayouts and four TextViews. Callers get an instance only through inflate or bind. inflate
 * produces the root without attaching it and delegates to bind. bind checks each ID in turn and
 * throws on the first one it cannot find.
 */
package com.calberel.smy_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_user.R;

public final class ActivityHighBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout llPassword;

  /**
   * mainLayout is found beneath rootView but is a LinearLayout while the root is a
   * CoordinatorLayout, so it is always a descendant, never getRoot() itself.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView tvComfirmPass;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvSimulateCity;

  @NonNull
  public final TextView tvSwitchServer;

  /**
   * Private; bind calls it only after all seven lookups have returned a view, so none of the
   * fields can be null.
   */
  private ActivityHighBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText etPassword,
      @NonNull LinearLayout llPassword, @NonNull LinearLayout mainLayout,
      @NonNull TextView tvComfirmPass, @NonNull TextView tvOrder, @NonNull TextView tvSimulateCity,
      @NonNull TextView tvSwitchServer) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.llPassword = llPassword;
    this.mainLayout = mainLayout;
    this.tvComfirmPass = tvComfirmPass;
    this.tvOrder = tvOrder;
    this.tvSimulateCity = tvSimulateCity;
    this.tvSwitchServer = tvSwitchServer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHighBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must put getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root instead of parent; with attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_high, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. With et_password present but
    // ll_password and tv_order absent, the break happens at ll_password and only that ID is
    // reported.
    missingId: {
      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = rootView.findViewById(id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tv_comfirm_pass;
      TextView tvComfirmPass = rootView.findViewById(id);
      if (tvComfirmPass == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_simulate_city;
      TextView tvSimulateCity = rootView.findViewById(id);
      if (tvSimulateCity == null) {
        break missingId;
      }

      id = R.id.tv_switch_server;
      TextView tvSwitchServer = rootView.findViewById(id);
      if (tvSwitchServer == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view handed to bind is the CoordinatorLayout
      // at the top of the layout.
      return new ActivityHighBinding((CoordinatorLayout) rootView, etPassword, llPassword,
          mainLayout, tvComfirmPass, tvOrder, tvSimulateCity, tvSwitchServer);
    }
    // Turns the numeric ID left in id into a readable package:id/name string, such as
    // package:id/tv_switch_server when that final lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
