/*
 * Binds the activity_connection_details layout: several text views, a connect image, a frame, a
 * native ad view with its headline, body, icon, media, stars and call-to-action parts, and an
 * included row. A caller uses inflate, which passes the root to bind, or calls bind on an existing
 * root. bind looks up every child by id in a fixed order and stops at the first one that is
 * missing. It then throws a NullPointerException carrying that id's resource name, so no field of
 * a returned binding is null. The included row is wrapped by RowActionBarBinding.bind, and the
 * field keeps that nested binding rather than the raw view.
 */
package com.bradaza.hydraclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.bradaza.hydraclient.R;

public final class ActivityConnectionDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final RatingBar adStars;

  /**
   * The ad_* children are found by searching from the activity root, not from this view, so they
   * resolve wherever they sit under rootView.
   */
  @NonNull
  public final UnifiedNativeAdView adView;

  @NonNull
  public final TextView byteInTv;

  @NonNull
  public final TextView byteOutTv;

  @NonNull
  public final LinearLayout connectionInfoHolder;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final FrameLayout flNativeAds;

  @NonNull
  public final ShapeableImageView imgConnet;

  /**
   * Holds the nested binding built from the included view, not the view itself.
   */
  @NonNull
  public final RowActionBarBinding include;

  @NonNull
  public final TextView lastPacketReceiveTv;

  @NonNull
  public final TextView traffic;

  /**
   * Private so that instances come only from bind, which has checked every argument for null
   * before calling it.
   */
  private ActivityConnectionDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adAdvertiser, @NonNull TextView adAttribution, @NonNull TextView adBody,
      @NonNull Button adCallToAction, @NonNull TextView adHeadline, @NonNull ImageView adIcon,
      @NonNull MediaView adMedia, @NonNull RatingBar adStars, @NonNull UnifiedNativeAdView adView,
      @NonNull TextView byteInTv, @NonNull TextView byteOutTv,
      @NonNull LinearLayout connectionInfoHolder, @NonNull TextView durationTv,
      @NonNull FrameLayout flNativeAds, @NonNull ShapeableImageView imgConnet,
      @NonNull RowActionBarBinding include, @NonNull TextView lastPacketReceiveTv,
      @NonNull TextView traffic) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAttribution = adAttribution;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adStars = adStars;
    this.adView = adView;
    this.byteInTv = byteInTv;
    this.byteOutTv = byteOutTv;
    this.connectionInfoHolder = connectionInfoHolder;
    this.durationTv = durationTv;
    this.flNativeAds = flNativeAds;
    this.imgConnet = imgConnet;
    this.include = include;
    this.lastPacketReceiveTv = lastPacketReceiveTv;
    this.traffic = traffic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the layout root is returned rather than the parent; a given parent
    // still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_connection_details, parent, false);
    // With attachToParent true and a null parent, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectionDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order of the lookups decides which id is reported when several are missing: if ad_body
    // and traffic are both absent, the message names ad_body, because the block breaks on the
    // first null.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = rootView.findViewById(id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_attribution;
      TextView adAttribution = rootView.findViewById(id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = rootView.findViewById(id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = rootView.findViewById(id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_view;
      UnifiedNativeAdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.byteInTv;
      TextView byteInTv = rootView.findViewById(id);
      if (byteInTv == null) {
        break missingId;
      }

      id = R.id.byteOutTv;
      TextView byteOutTv = rootView.findViewById(id);
      if (byteOutTv == null) {
        break missingId;
      }

      id = R.id.connectionInfoHolder;
      LinearLayout connectionInfoHolder = rootView.findViewById(id);
      if (connectionInfoHolder == null) {
        break missingId;
      }

      id = R.id.durationTv;
      TextView durationTv = rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.flNativeAds;
      FrameLayout flNativeAds = rootView.findViewById(id);
      if (flNativeAds == null) {
        break missingId;
      }

      id = R.id.img_connet;
      ShapeableImageView imgConnet = rootView.findViewById(id);
      if (imgConnet == null) {
        break missingId;
      }

      // The view carrying the include id is what gets checked here; an exception thrown by
      // RowActionBarBinding.bind propagates straight out of this method instead of taking the
      // break path.
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      RowActionBarBinding binding_include = RowActionBarBinding.bind(include);

      id = R.id.lastPacketReceiveTv;
      TextView lastPacketReceiveTv = rootView.findViewById(id);
      if (lastPacketReceiveTv == null) {
        break missingId;
      }

      id = R.id.traffic;
      TextView traffic = rootView.findViewById(id);
      if (traffic == null) {
        break missingId;
      }

      // The cast is not checked at compile time; a root that is not a RelativeLayout fails here
      // with ClassCastException, even after every lookup has succeeded.
      return new ActivityConnectionDetailsBinding((RelativeLayout) rootView, adAdvertiser,
          adAttribution, adBody, adCallToAction, adHeadline, adIcon, adMedia, adStars, adView,
          byteInTv, byteOutTv, connectionInfoHolder, durationTv, flNativeAds, imgConnet,
          binding_include, lastPacketReceiveTv, traffic);
    }
    // Only reached through a break, where id still holds the first missing id; getResourceName
    // gives it a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
