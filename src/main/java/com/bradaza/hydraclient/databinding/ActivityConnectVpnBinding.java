/*
 * Binds the views of the activity_connect_vpn layout to typed fields so callers can reach them
 * without looking each one up again. A caller uses one of the inflate overloads, which pass the
 * inflated root to bind, or calls bind on a root that is already inflated. bind looks up each
 * required child by id and throws a NullPointerException naming the first id it cannot find, so a
 * binding it returns holds no null references.
 */
package com.bradaza.hydraclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bradaza.hydraclient.R;

public final class ActivityConnectVpnBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; bind casts the passed view to RelativeLayout,
   * so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout protectHolder;

  @NonNull
  public final ImageView protectNow;

  @NonNull
  public final ImageView skipNow;

  @NonNull
  public final ImageView textImage;

  @NonNull
  public final ImageView toplogo;

  private ActivityConnectVpnBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout protectHolder, @NonNull ImageView protectNow,
      @NonNull ImageView skipNow, @NonNull ImageView textImage, @NonNull ImageView toplogo) {
    this.rootView = rootView;
    this.protectHolder = protectHolder;
    this.protectNow = protectNow;
    this.skipNow = skipNow;
    this.textImage = textImage;
    this.toplogo = toplogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectVpnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout parameters are not resolved against any container
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the layout root itself rather than the
    // parent; a given parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_connect_vpn, parent, false);
    // With attachToParent true and a null parent, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectVpnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so after a break the variable holds the id of the first
    // missing view, which the message below reports.
    missingId: {
      id = R.id.protect_holder;
      ConstraintLayout protectHolder = rootView.findViewById(id);
      if (protectHolder == null) {
        break missingId;
      }

      id = R.id.protect_now;
      ImageView protectNow = rootView.findViewById(id);
      if (protectNow == null) {
        break missingId;
      }

      id = R.id.skip_now;
      ImageView skipNow = rootView.findViewById(id);
      if (skipNow == null) {
        break missingId;
      }

      id = R.id.text_image;
      ImageView textImage = rootView.findViewById(id);
      if (textImage == null) {
        break missingId;
      }

      id = R.id.toplogo;
      ImageView toplogo = rootView.findViewById(id);
      if (toplogo == null) {
        break missingId;
      }

      return new ActivityConnectVpnBinding((RelativeLayout) rootView, protectHolder, protectNow,
          skipNow, textImage, toplogo);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
